/*
 * Accepts a named reference only when its target is an AdjustmentLevelRef marked consolidatable.
 * The private constructor leaves INSTANCE as the one shared, stateless object.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class ConsolidatedAdjustmentLevelFilter implements Predicate<NamedRef> {
	private ConsolidatedAdjustmentLevelFilter() {
	}

	public static final ConsolidatedAdjustmentLevelFilter INSTANCE = new ConsolidatedAdjustmentLevelFilter();

	@Override
	public boolean test(NamedRef t) {
		// The instanceof test runs first, so the cast cannot fail, and a null target gives false.
		return t.getRef() instanceof AdjustmentLevelRef && ((AdjustmentLevelRef)t.getRef()).isConsolidatable();
	}
}
