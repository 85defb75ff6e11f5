package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_app_ui.components.factory.ProjectionComponentFactory;

import org.jetbrains.annotations.NotNull;

/**
 * A Translation factory which is attached to a certain scope.
 * <p>
 * Every translatable added through this factory is bound to the scope.
 * Once the scope is destroyed via {@link #destroy()}, the translatables are no longer applicable.
 * </p>
 * <p>
 * Instances of this class are created alive.
 * </p>
 */
@EnhancedBySuperJava
final class ScopedTranslationFactory extends TranslatedComponentFactory implements ProjectionComponentFactory {
        /**
         * All wrappers created by this factory share this flag, so one destroy call disables all
         * of them at once.
         */
        private final WBoolean alive = WBoolean.ofTrue();

        ScopedTranslationFactory(@NotNull TranslationSupport translationSupport) {
            super(translationSupport);
        }

        @Override
        public void destroy() {
            alive.set(false);
        }

        @Override
        protected void addTranslatable(final @NotNull Translatable translatable) {
            // The wrapper, not the caller's object, is what gets registered, so scoping applies
            // even if the delegate reports itself applicable.
            super.addTranslatable(new ScopedTranslatable(translatable, this.alive));
        }

        @EnhancedBySuperJava
        private static final class ScopedTranslatable implements Translatable {
            @NotNull
            private final Translatable delegate;
            @NotNull
            private final RBoolean scope;

            private ScopedTranslatable(
                @NotNull Translatable delegate,
                @NotNull RBoolean scope
            ) {
                this.delegate = delegate;
                this.scope = scope;
            }

            @Override
            public void applyLocale(@NotNull Locale locale) {
                delegate.applyLocale(locale);
            }

            @Override
            public @NotNull RBoolean isApplicable() {
                // False as soon as the scope is destroyed, whatever the delegate reports.
                return scope.and(delegate.isApplicable());
            }

            /**
             * Always true, so this wrapper is removed once it is no longer applicable.
             * <p>
             *     ⚠️ This ignores the decision of the delegate to not remove on not applicable.
             * </p>
             */
            @Override
            public boolean removeIfNotApplicable() {
                // This sends every wrapper to the strong set, so after destroy the support
                // instance releases it and the delegate it holds.
                return true;
            }
        }
    }
