// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

import com.calnolio.actor.async.Reason;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;

/** An element cannot be deleted (it is in use); the description says why. */
public final class DeletionFailureReason implements Reason {
    public static final BeamInfo<DeletionFailureReason> BEAM_INFO = BeamInfo.of(DeletionFailureReason.class, 15, 4);
    private final String description;

    public DeletionFailureReason(String description) {
        this.description = description;
    }

    /** A new view of the description for each call. */
    public Component getDescription() {
        return TextView.of(description);
    }

    @Override
    public int httpStatusCode() {
        return 409;
    }

    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @Override
    public String toString() {
        return "DeletionFailureReason: " + description;
    }
}
