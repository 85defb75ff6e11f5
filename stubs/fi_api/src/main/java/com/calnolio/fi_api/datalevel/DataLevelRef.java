// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.datalevel;

import com.calnolio.fi_api.common.Ref;

public final class DataLevelRef extends Ref {
    public DataLevelRef(long oid) {
        super(oid);
    }
}
