// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.component;

/** ENABLED and DISABLED force the state; INHERITED follows the parent (enabled without one). */
public enum EnabledPolicy { ENABLED, DISABLED, INHERITED }
