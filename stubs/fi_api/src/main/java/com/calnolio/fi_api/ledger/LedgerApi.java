// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.ledger;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.fi_api.common.NamedRef;

public interface LedgerApi {
    Promise<Ledger> lookupLedger(LedgerRef ref);

    /** The ledgers the options include, as named refs, in the order they were added. */
    Promise<IList<NamedRef>> workspaceList(WorkspaceRetrievalOptions options);
}
