// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

public final class ItemRef extends CategoryRef {
    public ItemRef(long oid) {
        super(oid);
    }
}
