// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.currency;

import com.calnolio.fi_api.common.Ref;

public final class TransactionCurrencyRef extends Ref {
    public TransactionCurrencyRef(long oid) {
        super(oid);
    }
}
