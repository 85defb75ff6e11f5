/*
 * Accepts a named reference only when its target is an AdjustmentLevelRef. The constructor is
 * private, so the shared INSTANCE is the only object, and it holds no state.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class AdjustmentLevelFilter implements Predicate<NamedRef> {
	private AdjustmentLevelFilter() {
	}

	public static final AdjustmentLevelFilter INSTANCE = new AdjustmentLevelFilter();

	@Override
	public boolean test(NamedRef t) {
		return t.getRef() instanceof AdjustmentLevelRef;
	}
}
