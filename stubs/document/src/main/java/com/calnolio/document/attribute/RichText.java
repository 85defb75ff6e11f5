// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

import com.calnolio.base.collection.list.IList;

public record RichText(IList<Run> runs) {
    public static RichText of(String text) { return of(Run.of(text)); }
    public static RichText of(Run run) { return new RichText(IList.of(run)); }

    /** The plain text of all runs. */
    public String text() {
        StringBuilder b = new StringBuilder();
        runs.forEach(r -> b.append(r.text()));
        return b.toString();
    }
}
