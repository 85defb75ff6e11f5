// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.css;

import java.util.List;

/** A built style sheet: its rules as data, in the order they were written (nothing is applied). */
public final class Css {
    public final List<CssBuilder.Rule> rules;

    Css(List<CssBuilder.Rule> rules) { this.rules = List.copyOf(rules); }
}
