// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.async;

import com.calnolio.base.misc.Uuid;

/** An internal error, logged under errorLogUuid(). */
public interface ErrorReason extends Reason {
    Uuid errorLogUuid();
}
