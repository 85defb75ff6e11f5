// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

import com.calnolio.actor.async.Promise;
import com.calnolio.fi_api.common.Ref;

public interface LockApi {
    /** Fails (CustomFailureReason.LOCKED) while another lock on ref is held. */
    Promise<UniqueLock> acquireLock(Ref ref);

    /** Releases lock if it is held; null or a released lock does nothing. */
    Promise<Void> releaseLock(UniqueLock lock);
}
