// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.element.component.Component;

/** A segment of a segmented control; only styled by this library (it creates none). */
public final class SegmentButton extends Component {
    public static final BeamInfo<SegmentButton> BEAM_INFO = BeamInfo.of(SegmentButton.class, 4, 3);

    private SegmentButton() {}
}
