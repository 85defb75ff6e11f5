// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.ledger;

import com.calnolio.fi_api.common.Ref;

public final class LedgerRef extends Ref {
    public LedgerRef(long oid) {
        super(oid);
    }
}
