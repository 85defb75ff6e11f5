/*
 * Accepts a named reference only when its target is an AdjustmentLevelElementRef that is not
 * consolidatable. The private constructor leaves INSTANCE as the single shared, stateless filter.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class NonConsolidatedAdjustmentLevelElementFilter implements Predicate<NamedRef> {
	private NonConsolidatedAdjustmentLevelElementFilter() {
	}

	public static final NonConsolidatedAdjustmentLevelElementFilter INSTANCE = new NonConsolidatedAdjustmentLevelElementFilter();

	@Override
	public boolean test(NamedRef t) {
		// The negation applies only after the type check succeeds, so targets of other types are
		// rejected rather than counted as non-consolidatable.
		return t.getRef() instanceof AdjustmentLevelElementRef && !((AdjustmentLevelElementRef)t.getRef()).isConsolidatable();
	}
}
