package com.calnolio.fi_app_ui.components;

import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;

/**
 * Collection of component states.
 */
@EnhancedBySuperJava
public final class States {

    private States() {
    }

    /**
     * A generic "busy" state.
     */
    public static final Qid BUSY = Qid.of("busy");
}
