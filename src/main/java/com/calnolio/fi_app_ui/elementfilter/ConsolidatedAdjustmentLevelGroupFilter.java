/*
 * Accepts a named reference only when its target is an AdjustmentLevelGroupRef marked
 * consolidatable. Callers use the shared INSTANCE, because the constructor is private.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ConsolidatedAdjustmentLevelGroupFilter implements Predicate<NamedRef> {
	private ConsolidatedAdjustmentLevelGroupFilter() {
	}

	public static final ConsolidatedAdjustmentLevelGroupFilter INSTANCE = new ConsolidatedAdjustmentLevelGroupFilter();

	@Override
	public boolean test(NamedRef t) {
		// The instanceof check short-circuits before the cast, so other types, and a null target,
		// give false without an exception.
		return t.getRef() instanceof AdjustmentLevelGroupRef &&
		       ((AdjustmentLevelGroupRef)t.getRef()).isConsolidatable();
	}
}
