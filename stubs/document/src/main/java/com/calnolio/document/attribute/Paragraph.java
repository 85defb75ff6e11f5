// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

import com.calnolio.base.collection.list.IList;

public record Paragraph(IList<Run> runs) {
    public static Paragraph of(IList<Run> runs) { return new Paragraph(runs); }

    /** The plain text of all runs. */
    public String text() {
        StringBuilder b = new StringBuilder();
        runs.forEach(r -> b.append(r.text()));
        return b.toString();
    }
}
