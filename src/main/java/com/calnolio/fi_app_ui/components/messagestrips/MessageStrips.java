/*
 * Helpers for building message strips and placing them around components. They cover an error
 * strip for a repeated choice, conversion of an optional strip into a combo box validation result,
 * information strips built from plain text, a title and text, or any component, and wrappers that
 * put a component beside a toggle icon. The toggle shows or hides an information strip, with its
 * state synced to a user preference key. Null results from a MessageStripValidator map to success
 * via validate.
 */
package com.calnolio.fi_app_ui.components.messagestrips;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.factory.PreferencesComponentFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class MessageStrips {
    private MessageStrips() {
    }

    /**
     * The element is substituted for %s, so its string form appears in the message; callers in the
     * list editor pass the reference name.
     */
    public static MessageStrip noDuplicate(Object element) {
        return MessageStrip.of(
                MessageStrip.Type.ERROR,
                Text.of(UILocale.translate_en("The element '%s' has already been chosen. Please choose different elements!", IList.of(element))),
                false);
    }

    /**
     * Bridges MessageStripValidator output to combo boxes: null means the value is valid,
     * otherwise the failed result supplies the given strip.
     */
    public static ComboBoxValidator.Result validate(@Nullable MessageStrip messageStrip) {
        if (messageStrip == null) {
            return ComboBoxValidator.Result.OK;
        }
        return ComboBoxValidator.Result.failed(() -> messageStrip);
    }

    /**
     * Each buildInfo variant sets the enabled policy to ENABLED after creating the strip.
     */
    public static MessageStrip buildInfo_en(@NotNull ComponentFactory cf, @UIText(UIText.Language.EN) @NotNull String info) {
        var messageStrip = cf.createMessageStrip(MessageStrip.Type.INFORMATION, info, true);
        messageStrip.enabledPolicy.set(EnabledPolicy.ENABLED);
        return messageStrip;
    }

    public static MessageStrip buildInfo(Component component) {
        var messageStrip = MessageStrip.of(MessageStrip.Type.INFORMATION, component, true);
        messageStrip.enabledPolicy.set(EnabledPolicy.ENABLED);
        return messageStrip;
    }

    /**
     * With a title, the paragraph holds a bold title run followed by the text as an indented run;
     * without one, only the text as a plain run. Both go through buildInfo(Component).
     */
    public static MessageStrip buildInfo(@NotNull ComponentFactory cf, @Nullable String title, @NotNull String text) {
        if (title != null) {
            return buildInfo(cf.createParagraphView().removeIfNotApplicable()
                    .addRun(title, RunStyle.of().weight(Font.Weight.BOLD).build())
                    .addIndentedRun(text)
                    .build());
        }
        return buildInfo(cf.createParagraphView().removeIfNotApplicable()
                .addRun(text)
                .build());
    }

    /**
     * Layout: a vertical box holding a row of component and toggle icon, with the strip below; the
     * label, if any, is set on that row.
     */
    public static Component withOnDemandInfo(@NotNull PreferencesComponentFactory cf,
                                             @NotNull Component mainComponent,
                                             @UIText(UIText.Language.EN) @Nullable String mainComponentLabel,
                                             @NotNull MessageStrip messageStrip,
                                             @NotNull Qid userPreferenceKey) {
        var wrapper = VBox.of();
        var labelAndToggle = HBox.of();
        wrapper.children().inject(labelAndToggle, messageStrip);
        IconView infoIcon = cf.createSyncedToggleMessageStripButton(messageStrip, userPreferenceKey);
        labelAndToggle.children().inject(mainComponent, infoIcon);
        if (mainComponentLabel != null) {
            cf.setComponentLabel(labelAndToggle, mainComponentLabel);
        }
        return wrapper;
    }

    /**
     * Unlike the other overload, extraInfo is placed below the strip and the label is set on the
     * whole vertical wrapper rather than on the row.
     */
    public static Component withOnDemandInfo(@NotNull PreferencesComponentFactory cf,
                                             @NotNull Component mainComponent,
                                             @NotNull Component extraInfo,
                                             @UIText(UIText.Language.EN) @Nullable String mainComponentLabel,
                                             @NotNull MessageStrip messageStrip,
                                             @NotNull Qid userPreferenceKey) {
        var wrapper = VBox.of();
        IconView infoIcon = cf.createSyncedToggleMessageStripButton(messageStrip, userPreferenceKey);
        var labelAndToggle = HBox.of(mainComponent, infoIcon);
        wrapper.children().inject(labelAndToggle, messageStrip, extraInfo);
        if (mainComponentLabel != null) {
            cf.setComponentLabel(wrapper, mainComponentLabel);
        }
        return wrapper;
    }

    /**
     * Same bold-title-then-indented-text paragraph as the titled buildInfo, returned without
     * wrapping it in a strip.
     */
    public static ParagraphView createParagraph(@NotNull ComponentFactory cf, @NotNull String header, @NotNull String info) {
        return cf.createParagraphView().removeIfNotApplicable()
                .addRun(header, RunStyle.of().weight(Font.Weight.BOLD).build())
                .addIndentedRun(info)
                .build();
    }

}
