// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

import com.calnolio.fi_api.common.Ref;

public abstract class CategoryRef extends Ref {
    protected CategoryRef(long oid) {
        super(oid);
    }
}
