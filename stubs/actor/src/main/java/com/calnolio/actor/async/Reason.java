// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.async;

import com.calnolio.base.scotty.BeamId;

/** Why a promise failed. */
public interface Reason {
    int httpStatusCode();

    BeamId beamId();
}
