/*
 * Keeps named references whose target is either a consolidation scope or a folder, so callers can
 * show scopes alongside the folders that hold them. INSTANCE is the only object.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;

import java.util.function.Predicate;

/**
 * Filter that only selects {@link ConsolidationScopeRef} elements and {@link FolderRef}
 */
@EnhancedBySuperJava
public final class ConsolidationScopesFilter implements Predicate<NamedRef> {
	private ConsolidationScopesFilter() {
	}

	public static final ConsolidationScopesFilter INSTANCE = new ConsolidationScopesFilter();

	@Override
	public boolean test(NamedRef t) {
		// A target of either type passes. Every other type, and a null target, is rejected.
		return t.getRef() instanceof ConsolidationScopeRef || t.getRef() instanceof FolderRef;
	}
}
