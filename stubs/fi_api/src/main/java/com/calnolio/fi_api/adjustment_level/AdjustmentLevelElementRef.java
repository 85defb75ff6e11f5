// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.fi_api.common.Ref;

/** Carries whether the level or group is meant for consolidation postings (not part of equality). */
public abstract class AdjustmentLevelElementRef extends Ref {
    private final boolean consolidatable;

    protected AdjustmentLevelElementRef(long oid, boolean consolidatable) {
        super(oid);
        this.consolidatable = consolidatable;
    }

    public boolean isConsolidatable() {
        return consolidatable;
    }
}
