/*
 * Accepts a named reference only when its target is an AdjustmentLevelGroupRef that is not
 * consolidatable. It is the counterpart of the consolidated group filter, exposed through one
 * shared INSTANCE.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class NonConsolidatedAdjustmentLevelGroupElementFilter implements Predicate<NamedRef> {
	private NonConsolidatedAdjustmentLevelGroupElementFilter() {
	}

	public static final NonConsolidatedAdjustmentLevelGroupElementFilter INSTANCE = new NonConsolidatedAdjustmentLevelGroupElementFilter();

	@Override
	public boolean test(NamedRef t) {
		// Any target that is not an AdjustmentLevelGroupRef fails at the instanceof step. The
		// negated flag therefore only decides among group references.
		return t.getRef() instanceof AdjustmentLevelGroupRef &&
		       !((AdjustmentLevelGroupRef)t.getRef()).isConsolidatable();
	}
}
