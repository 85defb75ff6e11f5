// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** Value of border and outline attributes. */
public interface Border {
    /** No border. */
    final class None implements Border {
        public static final Border INSTANCE = new None();
        private None() {}
        @Override public String toString() { return "Border.None"; }
    }
}
