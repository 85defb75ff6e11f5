// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

public final class FolderRef extends Ref {
    public FolderRef(long oid) {
        super(oid);
    }
}
