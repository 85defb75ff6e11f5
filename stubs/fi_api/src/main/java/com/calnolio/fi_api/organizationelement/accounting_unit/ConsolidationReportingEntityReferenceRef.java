// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.organizationelement.accounting_unit;

import com.calnolio.fi_api.common.Ref;

public final class ConsolidationReportingEntityReferenceRef extends Ref {
    public ConsolidationReportingEntityReferenceRef(long oid) {
        super(oid);
    }
}
