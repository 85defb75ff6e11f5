/*
 * Defines a dialog failure reason with a single CANCEL constant, whose HTTP status code is the
 * constructor argument returned by httpStatusCode. BEAM_INFO is created once in the static
 * initializer, and beamId returns its id for every constant.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.actor.async.Reason;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Generalized failure reasons for specific failures in dialogs.
 */
@EnhancedBySuperJava
public enum DialogFailures implements BeamableEnum, Reason {
    CANCEL(499);

    public static final BeamInfo<DialogFailures> BEAM_INFO;

    private final int statusCode;

    static {
        BEAM_INFO = BeamInfo.ofEnum(DialogFailures.class, 779, 5503);
    }

    DialogFailures(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int httpStatusCode() {
        return statusCode;
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
