// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.layout;

/** How a component is placed beyond the layout of its container (STICKY: stays in view when scrolled). */
public enum LayoutConstraints { STICKY }
