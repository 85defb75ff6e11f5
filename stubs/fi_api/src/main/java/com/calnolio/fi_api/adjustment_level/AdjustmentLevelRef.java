// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.adjustment_level;

public final class AdjustmentLevelRef extends AdjustmentLevelElementRef {
    public AdjustmentLevelRef(long oid, boolean consolidatable) {
        super(oid, consolidatable);
    }
}
