// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.listview;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.element.component.Container;

/** The part of a ListView that holds its rows, in list order. */
public final class ListViewBody extends Container {
    public static final BeamInfo<ListViewBody> BEAM_INFO = BeamInfo.of(ListViewBody.class, 4, 8);

    ListViewBody() {}
}
