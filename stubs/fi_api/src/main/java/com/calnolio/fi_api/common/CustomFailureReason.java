// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

import com.calnolio.actor.async.Reason;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;

/** Why the server refused a call: the user lacks the permission, the element is unknown or locked. */
public enum CustomFailureReason implements Reason {
    NO_PERMISSION(403), NOT_FOUND(404), LOCKED(423);

    private static final BeamInfo<CustomFailureReason> BEAM_INFO = BeamInfo.ofEnum(CustomFailureReason.class, 15, 3);
    private final int httpStatusCode;

    CustomFailureReason(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public int httpStatusCode() {
        return httpStatusCode;
    }

    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
