/*
 * Tells the beam framework which beam ids this package handles and, when asked, builds the
 * definition for one of them. The id is split into a module id and a type id, and each known pair
 * is registered under its type name. Types that hold data also get their superclass, their fields
 * in serialized order, a reader constructor and a writer.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@GeneratedBySuperJava
final public class _ScottysAgent implements ScottysAgent {
    @Override
    public long[] getManagedBeamIds(){
        // Returns a new array on each call, so callers cannot change a list held by the agent.
        return new long[]{3345779529097l,3345779529098l,3345779529136l,3345779529215l};
    }

    @Override
    public BeamableDef<?> load(long beamId){
        // splitBeamId yields the module id at index 0 and the type id at index 1; 779/5631
        // matches NumberRange.BEAM_INFO.
        int[] ids=ScottysAgent.splitBeamId(beamId);
        int moduleId=ids[0];
        int typeId=ids[1];
        switch(moduleId){
            case 779:
            {
                switch(typeId){
                    // These two types are registered with a name only, with no fields, reader or
                    // writer.
                    case 5513:return ScottysAgent.register(NumberFormat.BEAM_INFO,"NumberFormat");
                    case 5514:return ScottysAgent.register(NegativeNumberPresentation.BEAM_INFO,"NegativeNumberPresentation");
                    // The fields are listed in serialized order; decimalFormat is marked
                    // transient, so it is neither written nor read.
                    case 5552:return ScottysAgent.register(NumberFormatSetting.BEAM_INFO,"NumberFormatSetting").superClass(FacelessBeamableValue.BEAM_INFO.beamId()).field(0,"numberFormat",NumberFormat.BEAM_INFO.type).field(0,"negativeNumberPresentation",NegativeNumberPresentation.BEAM_INFO.type).field(0,"numberRange",NumberRange.BEAM_INFO.type).field(0,"fractionalDigits",Types.INT).transientField("decimalFormat").read(NumberFormatSetting::new).write((value, writer) -> NumberFormatSetting.$write((NumberFormatSetting)value,writer));
                    // Field order here matches the order in which the NumberRange reader
                    // constructor reads and $write writes.
                    case 5631:return ScottysAgent.register(NumberRange.BEAM_INFO,"NumberRange").superClass(FacelessBeamableValue.BEAM_INFO.beamId()).field(0,"from",Types.DOUBLE).field(0,"to",Types.DOUBLE).field(0,"fromInclusive",Types.BOOLEAN).field(0,"toInclusive",Types.BOOLEAN).read(NumberRange::new).write((value, writer) -> NumberRange.$write((NumberRange)value,writer));
                    // Unknown type ids, like unknown modules below, return null.
                    default:return null;
                }
            }
            default:return null;
        }
    }
}
