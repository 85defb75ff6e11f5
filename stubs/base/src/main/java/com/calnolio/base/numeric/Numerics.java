// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.numeric;

import java.math.RoundingMode;

public final class Numerics {
    public static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_UP;

    private Numerics() {
    }
}
