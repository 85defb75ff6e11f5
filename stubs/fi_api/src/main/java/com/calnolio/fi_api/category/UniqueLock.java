// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

import com.calnolio.fi_api.common.Ref;

/** Token of an exclusive edit lock on ref, handed out by LockApi.acquireLock. */
public record UniqueLock(Ref ref, long id) {
}
