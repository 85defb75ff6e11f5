// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.transaction_type;

import com.calnolio.fi_api.common.Ref;

public final class TransactionTypeGroupRef extends Ref {
    public TransactionTypeGroupRef(long oid) {
        super(oid);
    }
}
