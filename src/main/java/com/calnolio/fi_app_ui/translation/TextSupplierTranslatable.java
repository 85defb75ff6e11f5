/*
 * Refreshes a text holder from a caller-supplied function of the locale instead of a stored
 * English string, so the caller decides how each locale maps to text. Applicability follows the
 * given component.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.Locale;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class TextSupplierTranslatable extends AbstractComponentTranslatable {

	@NotNull
	private final WObject<Text> target;
	@NotNull
	private final Function<Locale, String> supplier;

	public TextSupplierTranslatable(@NotNull Component component,
	                                Function<Locale, String> supplier,
	                                @NotNull WObject<Text> target) {

		// This overload takes the supplier before the target, the reverse of the four-argument
		// constructor, and never flags the entry for removal.
		this(component, target, supplier, false);
	}

	public TextSupplierTranslatable(@NotNull Component component,
	                                @NotNull WObject<Text> target,
	                                @NotNull Function<Locale, String> supplier,
	                                boolean removeWhenInapplicable) {
		super(component, removeWhenInapplicable);
		this.target = target;
		this.supplier = supplier;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		// The supplier runs again on every locale change.
		target.set(Text.of(supplier.apply(locale)));
	}
}
