// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.organizationelement;

import com.calnolio.fi_api.common.Ref;

public final class OrganizationGroupRef extends Ref {
    public OrganizationGroupRef(long oid) {
        super(oid);
    }
}
