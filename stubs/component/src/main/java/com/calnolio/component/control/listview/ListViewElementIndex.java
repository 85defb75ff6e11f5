// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.listview;

import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;

/** The row-number cell of a tabular row. */
public final class ListViewElementIndex extends Component {
    private ListViewElementIndex() {}

    public static ListViewElementIndex of() { return new ListViewElementIndex(); }

    /** The header cell of the row-number column. */
    public static Component header() { return TextView.of("#"); }
}
