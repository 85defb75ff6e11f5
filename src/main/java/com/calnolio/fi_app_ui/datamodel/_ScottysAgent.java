package com.calnolio.fi_app_ui.datamodel;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

  @Override public long[] getManagedBeamIds() {
    // A beam id packs the module id in the high 32 bits and the type id in the low 32, e.g. (779L << 32) | 5516.
    // splitBeamId gives back [779, 5516].
    return new long[] {
        (779L << 32L) | 5516L, // category table
    };
  }

  @Override public BeamableDef<?> load(long id) {
    final int[] ids = ScottysAgent.splitBeamId(id);
    final int moduleId = ids[0];
    final int typeId = ids[1];
    switch (moduleId) {
      case 779:
        switch (typeId) {
          case 5516: return ScottysAgent
              .<CategoryTableEntry>register(CategoryTableEntry.BEAM_INFO, "CategoryTableEntry")
              .superClass(PersistentBeamableObject.BEAM_INFO.beamId())
              .field(0, "category",
                     Types.nullable(NamedRef.BEAM_INFO.type))
              .field(0, "transactionType",
                     Types.nullable(NamedRef.BEAM_INFO.type))
              .read(CategoryTableEntry::new)
              .write((obj, out) -> CategoryTableEntry.$write((CategoryTableEntry) obj, out));
        }
    }
    // Any unmanaged id lands here, including module 779 with a type other than 5516, because the
    // inner switch falls through.
    return null;
  }
}
