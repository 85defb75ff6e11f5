// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.listview;

public enum ListSelectionMode { SINGLE, MULTIPLE }
