package com.calnolio.fi_app_ui.components.factory;

import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PreferencesComponentFactory.
 * <p>
 * Component factory for Preferences only.
 */
@EnhancedBySuperJava
@SuppressWarnings("unused")
public interface PreferencesComponentFactory extends ComponentFactory {

    /**
     * Creates a message strip button that synchronizes its pressed state with the supplied QID.
     *
     * @param messageStrip the message strip to attach this button to
     * @param toggleQid    the QID to synchronize with
     * @return the created message strip button
     */
    @NotNull
    IconView createSyncedToggleMessageStripButton(
        @NotNull MessageStrip messageStrip,
        @NotNull Qid toggleQid
    );

    /**
     * Creates a dialog with a content component.
     *
     * @param title      the English default title of the dialog
     * @param content    the component to display as the dialog's content
     * @param openedQid  the QID used to synchronize the opening and closing of this dialog
     * @return the created dialog
     */
    @NotNull
    Dialog createSyncedDialog(
        @NotNull String title,
        @Nullable Component content,
        @NotNull Qid openedQid
    );

    /**
     * Creates a check box that synchronizes its checked state with the supplied QID.
     *
     * @param label   the English default label of the check box
     * @param checked the initial state of the check box
     * @param qid     the QID to use for synchronization
     * @return the constructed check box
     */
    @NotNull
    CheckBox createSyncedCheckBox(
        @NotNull String label,
        boolean checked,
        @NotNull Qid qid
    );

    /**
     * Creates a tab pane that synchronizes its selected page with the supplied QID and adds a collection of pages.
     *
     * @param qid   the QID synchronize the selected page with
     * @param pages the pages to add to the tab pane
     * @return the constructed tab pane
     */
    @NotNull
    TabPane createSyncedTabPane(@NotNull Qid qid, @NotNull TabPane.Page... pages);
}
