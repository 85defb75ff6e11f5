// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;

import java.io.IOException;

/** Base of immutable beamable values. */
public abstract class FacelessBeamableValue implements Beamable {
    public static final BeamInfo<FacelessBeamableValue> BEAM_INFO = BeamInfo.of(FacelessBeamableValue.class, 1, 1);

    protected FacelessBeamableValue() {
    }

    /** Reading constructor: this class has no fields of its own. */
    protected FacelessBeamableValue(BeamableObjectReader reader) throws IOException {
    }
}
