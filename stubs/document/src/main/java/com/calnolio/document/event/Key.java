// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

public enum Key { KEY_DOWN, KEY_INSERT, KEY_LEFT, KEY_RIGHT, KEY_TAB, KEY_SPACE, KEY_ESCAPE, KEY_ENTER }
