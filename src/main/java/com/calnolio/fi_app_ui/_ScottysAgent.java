/*
 * Tells the beam framework which beam id this package manages and, given that id, builds the
 * definition for ClipboardWrapper. It names its superclass and two fields, and links
 * ClipboardWrapper's reader constructor and $write.
 */
package com.calnolio.fi_app_ui;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
  
  @Override
  public long[] getManagedBeamIds() {
    return new long[] {
        3345779529151L,
    };
  }
  
  @Override
  public BeamableDef<?> load(final long beamId) {
    // splitBeamId yields the module id at index 0 and the type id at index 1.
    final int[] ids = ScottysAgent.splitBeamId(beamId);
    final int moduleId = ids[0];
    final int typeId = ids[1];
    switch(moduleId) {
      case 779: switch(typeId) {
        // Field order here matches the order used by the reader constructor and $write.
        case 5567: return ScottysAgent.register(ClipboardWrapper.BEAM_INFO, "ClipboardWrapper")
          .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
          .field(0, "element", NamedRef.BEAM_INFO.type)
          .field(0, "type", PasteType.BEAM_INFO.type)
          .read(ClipboardWrapper::new)
          .write((self, writer) -> ClipboardWrapper.$write((ClipboardWrapper)self, writer));
        
        // Any unknown type id, or unknown module id below, yields null.
        default: return null;
      }
      default: return null;
    }
  }
}
