// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.partner;

public record PartnerItem(PartnerItemRef ref) {
    /** The "all partners" query entry; a host puts it into the partner tree to offer it. */
    public static final PartnerItem QUERY_ALL = new PartnerItem(new PartnerItemRef(-31));
}
