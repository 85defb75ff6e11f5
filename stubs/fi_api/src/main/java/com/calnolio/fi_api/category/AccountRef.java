// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

public final class AccountRef extends CategoryRef {
    public AccountRef(long oid) {
        super(oid);
    }

    public static AccountRef of(long oid) {
        return new AccountRef(oid);
    }
}
