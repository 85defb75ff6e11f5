// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

/** How a tree-tabs popup lets the user show and hide tabs: BUTTON = a button opening a menu of tab check boxes. */
public enum TreeTabSelectorOption { BUTTON }
