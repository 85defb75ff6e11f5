/*
 * Generated agent that reports the one beam id it manages and, in load, splits a requested id with
 * ScottysAgent.splitBeamId, registering DialogFailures.BEAM_INFO under "DialogFailures" for the
 * single matching tag and id and returning null for any other.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@GeneratedBySuperJava
public final
class _ScottysAgent implements ScottysAgent
{
	@Override
	public long[] getManagedBeamIds()
	{
		return new long[] {3345779529087L};
	}

	@Override
	public BeamableDef<?> load(long beamId)
	{
		// split it up for use in case-statement
		int[] c = ScottysAgent.splitBeamId( beamId );
		int tag = c[0];
		int id = c[1];

		switch( tag )
		{
			case 779:
			switch( id )
			{
				case 5503: return ScottysAgent.register( DialogFailures.BEAM_INFO, "DialogFailures" );
				default: return null;
			}
			default: return null;
		}
	}
}
