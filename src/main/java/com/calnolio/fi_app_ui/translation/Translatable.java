/*
 * Contract for UI text that is written again for each locale, with a reactive applicability flag
 * and a removal preference.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.Locale;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface Translatable {

	void applyLocale(@NotNull Locale locale);

	@NotNull
	RBoolean isApplicable();

	/**
	 * Defaults to keeping the entry.
	 */
	default boolean removeIfNotApplicable() {
		return false;
	}
}
