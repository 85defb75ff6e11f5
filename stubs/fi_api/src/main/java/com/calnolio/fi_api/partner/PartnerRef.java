// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.partner;

import com.calnolio.fi_api.common.Ref;

public abstract class PartnerRef extends Ref {
    protected PartnerRef(long oid) {
        super(oid);
    }
}
