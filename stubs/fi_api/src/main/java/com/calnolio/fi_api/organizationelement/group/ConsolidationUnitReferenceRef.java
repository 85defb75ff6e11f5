// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.organizationelement.group;

import com.calnolio.fi_api.common.Ref;

public final class ConsolidationUnitReferenceRef extends Ref {
    public ConsolidationUnitReferenceRef(long oid) {
        super(oid);
    }
}
