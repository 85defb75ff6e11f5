/*
 * Base for translatables that belong to one component: applicability follows that component's
 * projecting value. Whether the entry may be removed when not applicable is fixed at construction.
 * Subclasses write the text in applyLocale and reach the component through getComponent.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.component.Component;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public abstract class AbstractComponentTranslatable implements Translatable {

	@NotNull
	private final Component component;
	private final boolean removeWhenInapplicable;

	protected AbstractComponentTranslatable(@NotNull Component component,
	                                        boolean removeWhenInapplicable) {
		this.component = component;
		this.removeWhenInapplicable = removeWhenInapplicable;
	}

	@Override
	@NotNull
	public RBoolean isApplicable() {
		// Returns the component's projecting value itself rather than a boolean read once.
		return component.projecting;
	}

	@Override
	public boolean removeIfNotApplicable() {
		return removeWhenInapplicable;
	}

	@NotNull
	protected final Component getComponent() {
		return component;
	}
}
