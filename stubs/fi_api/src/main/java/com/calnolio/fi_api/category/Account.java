// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

import com.calnolio.fi_api.category.implementation.AccountProperties;

public final class Account {
    private final AccountProperties properties;

    public Account(AccountProperties properties) {
        this.properties = properties;
    }

    public AccountProperties getProperties() {
        return properties;
    }
}
