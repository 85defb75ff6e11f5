// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.accounting_unit;

import com.calnolio.fi_api.common.Ref;

public final class ReportingEntityRef extends Ref {
    public ReportingEntityRef(long oid) {
        super(oid);
    }
}
