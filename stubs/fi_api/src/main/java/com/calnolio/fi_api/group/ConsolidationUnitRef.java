// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.group;

import com.calnolio.fi_api.common.Ref;

public final class ConsolidationUnitRef extends Ref {
    public ConsolidationUnitRef(long oid) {
        super(oid);
    }
}
