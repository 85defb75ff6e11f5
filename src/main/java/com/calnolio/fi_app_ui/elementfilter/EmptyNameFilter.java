/*
 * Keeps only named references whose hasName reports true. NAMED and NAMED_UNIQUE are two distinct
 * instances, and test is the same for both: it delegates to hasName.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;

import java.util.function.Predicate;

@EnhancedBySuperJava
public final class EmptyNameFilter<T extends NamedRef> implements Predicate<T> {
	private EmptyNameFilter() {
	}

	@Override
	public boolean test(NamedRef namedRef) {
		return namedRef.hasName();
	}

	public static final EmptyNameFilter<NamedRef> NAMED = new EmptyNameFilter<>();

	public static final EmptyNameFilter<NamedRef> NAMED_UNIQUE = new EmptyNameFilter<>();
}
