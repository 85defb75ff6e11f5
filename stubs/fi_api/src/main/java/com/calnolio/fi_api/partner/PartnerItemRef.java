// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.partner;

public final class PartnerItemRef extends PartnerRef {
    public PartnerItemRef(long oid) {
        super(oid);
    }
}
