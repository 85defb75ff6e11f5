/*
 * Accepts a named reference only when its target is an AdjustmentLevelRef whose consolidatable
 * flag is false. This mirrors the consolidated filter with the flag inverted.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class NonConsolidatedAdjustmentLevelFilter implements Predicate<NamedRef> {
	private NonConsolidatedAdjustmentLevelFilter() {
	}

	public static final NonConsolidatedAdjustmentLevelFilter INSTANCE = new NonConsolidatedAdjustmentLevelFilter();

	@Override
	public boolean test(NamedRef t) {
		// Because the type check comes first, non-adjustment-level targets give false here too, so
		// the two filters never both accept one element.
		return t.getRef() instanceof AdjustmentLevelRef && !((AdjustmentLevelRef)t.getRef()).isConsolidatable();
	}
}
