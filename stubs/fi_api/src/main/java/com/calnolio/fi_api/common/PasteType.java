// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;

public enum PasteType implements BeamableEnum {
    COPY, CUT;

    public static final BeamInfo<PasteType> BEAM_INFO = BeamInfo.ofEnum(PasteType.class, 15, 2);
}
