/*
 * Gives the tests what an application gives the library: a UIContext with the process locale, a
 * formatter that shows a NamedRef by its name, a dimension facade, and a component factory. The
 * factory's synced components keep their preference state in a WSet of Qids. Message strip
 * visibility and check box selection are seeded from that set and write changes back to it, so a
 * test can read or preset preferences directly. Synced dialogs and tab panes ignore their Qid.
 */
package com.calnolio.fi_app_ui;

import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.string.Qid;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.factory.PreferencesComponentFactory;
import com.calnolio.fi_app_ui.dimensionsupport.DimensionSupportFacade;
import com.calnolio.fi_app_ui.dimensionsupport.YdocDimensionSupportFacade;
import com.calnolio.fi_app_ui.translation.TranslatedComponentFactory;
import com.calnolio.fi_app_ui.translation.TranslationSupport;

/**
 * What an application hands the library in the tests: its UIContext, and a component factory whose preferences are
 * a set of the Qids switched on.
 */
public final class TestContext implements UIContext {
    public final WObject<Locale> locale = WObject.of(Locale.current());
    public final WObject<ModelLocaleFormatter> formatter = WObject.of(NamedRef::name);
    public final YdocDimensionSupportFacade facade = new YdocDimensionSupportFacade();
    /**
     * Public so tests can hand ctx.factory to builders and inspect its preferences set.
     */
    public final Factory factory = new Factory();

    @Override public RObject<Locale> currentLocale() { return locale; }

    @Override public RObject<ModelLocaleFormatter> modelLocaleFormatter() { return formatter; }

    @Override public DimensionSupportFacade dimensionSupportFacade() { return facade; }

    public static final class Factory extends TranslatedComponentFactory implements PreferencesComponentFactory {
        public final TranslationSupport support;
        public final WSet<Qid> preferences = WSet.of();

        /**
         * Creates one TranslationSupport and routes it through the private constructor, so super
         * and the support field hold the same instance.
         */
        public Factory() { this(new TranslationSupport()); }

        private Factory(TranslationSupport support) {
            super(support);
            this.support = support;
        }

        /**
         * Visibility is set before the listener is added, so the initial sync does not write back
         * into the set; after that, showing the strip adds the qid and hiding it removes it.
         */
        @Override public IconView createSyncedToggleMessageStripButton(MessageStrip strip, Qid qid) {
            strip.visible.set(preferences.contains(qid));
            strip.visible.onChanged(e -> { if (e.isTrue()) preferences.present(qid); else preferences.absent(qid); });
            return createToggleMessageStripButton(strip);
        }

        /**
         * The opened-state qid is ignored, so dialog state is never recorded.
         */
        @Override public Dialog createSyncedDialog(String title, Component content, Qid openedQid) {
            return createDialog(title, content);
        }

        /**
         * The box starts checked if either checked is true or the qid is in the set. Any later
         * change adds or removes the qid, even when the initial check came only from the argument.
         */
        @Override public CheckBox createSyncedCheckBox(String label, boolean checked, Qid qid) {
            final CheckBox checkBox = createCheckBox(label, checked || preferences.contains(qid));
            checkBox.selected.onChanged(e -> { if (e.isTrue()) preferences.present(qid); else preferences.absent(qid); });
            return checkBox;
        }

        /**
         * The qid is ignored, so the selected tab is not remembered.
         */
        @Override public TabPane createSyncedTabPane(Qid qid, TabPane.Page... pages) {
            return createTabPane(pages);
        }
    }
}
