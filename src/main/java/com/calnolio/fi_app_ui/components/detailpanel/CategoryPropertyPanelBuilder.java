/*
 * Builds the detail panel for one category from a PropertyChangeMethods session. A header line
 * shows the name with edit, commit and abort buttons, and a General section shows type, OID and an
 * editable name, followed by the caller's detail sections. Enabled states are bound to the
 * session's edit-mode, waiting and changed flags, so the layout switches between view and edit
 * without its own state. Typing a name writes into the configuration builder and marks the session
 * changed. A reload listener refreshes the header, name and OID from each new property set.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.io.Uri;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.Section;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.input.TextContent;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.styling.PropertyDefaults;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
final class CategoryPropertyPanelBuilder {

    /**
     * Static factory holder; the constructor throws so it can never be instantiated.
     */
    private CategoryPropertyPanelBuilder() {
        throw new AssertionError();
    }

    public static Component of(@NotNull final ComponentFactory cf,
            final PropertyChangeMethods<? extends CategoryCreationProperties, ? extends CategoryCreationProperties.Builder<?>> propertyChangeMethods,
            final VBox detailSections) {
        final BorderPane result = BorderPane.of();
        // A double click with only the first button starts an edit when not already in edit mode;
        // the waiting flag is not checked here.
        result.onButtonDown(e -> {
            if (e.isOnlyButton1Down() && e.clickCount() == 2) {
                if (propertyChangeMethods.inEditMode().isFalse()) {
                    propertyChangeMethods.edit(result);
                }
            }
        });
        final TextView header = TextView.of(propertyChangeMethods.property().getName());
        header.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE, Quantum.px(15))
                .withAttributeValue(SystemAttributes.ATTRIBUTE_TEXT_COLOR, TextColor.of(PropertyDefaults.COLOR_BLUE)));
        // Each button passes itself as the component, which the session uses to find the surface
        // for failure dialogs.
        final Button editButton = Button.of(Button.Type.PAGE_PRIMARY, Uri.ofResource("com.calnolio.document_resource", "edit.svg"));
        editButton.onFire(e -> propertyChangeMethods.edit(editButton));
        final Button checkButton = Button.of(Button.Type.PAGE_APPROVE, Uri.ofResource("com.calnolio.document_resource", "check.svg"));
        checkButton.onFire(e -> propertyChangeMethods.commit(checkButton));
        final Button closeButton = Button.of(Button.Type.PAGE_REJECT, Uri.ofResource("com.calnolio.document_resource", "error.svg"));
        final HBox headerline = HBox.of(header, editButton, checkButton, closeButton);
        headerline.flexible.set(header);
        result.top.set(headerline);
        headerline.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));
        final VBox vLine = VBox.of();
        vLine.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));
        final VBox generalBox = VBox.of();
        final TextView typeText = cf.createTextView(propertyChangeMethods.propertyType());
        cf.setComponentLabel(typeText, "Type:");
        // The OID comes from the category ref, so property() must be a CategoryProperties or this
        // cast throws.
        final TextView oidText = TextView.of(Long.toString(((CategoryProperties) propertyChangeMethods.property()).getRef().oid));
        cf.setComponentLabel(oidText, "OID:");
        final HBox propertyDescription = HBox.of(typeText, oidText);
        propertyDescription.flexible.set(typeText);
        propertyDescription.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));
        generalBox.children().inject(propertyDescription);
        // Starts with the current name; later reloads replace its content through the listener
        // below.
        final TextInput nameInput = TextInput.of("Name", propertyChangeMethods.property().getName(), InputType.TEXT);
        cf.setComponentLabel(nameInput, "Name:");
        // Each text change writes the new name into the configuration builder and sets changed,
        // which lets the check button enable.
        nameInput.text.onChanged(e -> {
            propertyChangeMethods.configuration().name(e.newValue().value);
            propertyChangeMethods.changed().set(true);
        });
        closeButton.onFire(e -> propertyChangeMethods.abort(closeButton));
        // Runs after edit, commit and abort update the properties, so header, name input and OID
        // show the values from the last load rather than the user's unsaved input.
        propertyChangeMethods.onReload((p) -> {
            final String name = p.getName();
            header.text.set(Text.of(name));
            nameInput.content.set(TextContent.of(Text.of(name)));
            oidText.text.set(Text.of(Long.toString(((CategoryProperties) p).getRef().oid)));
        });
        final HBox nameLine = HBox.of(nameInput);
        generalBox.children().inject(nameLine);
        generalBox.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));
        final Section general = cf.createSection("General", generalBox);
        general.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));
        vLine.children().inject(general);
        // The detail sections go under the General section and shares vLine's enabled policy.
        vLine.children().inject(detailSections);
        // Example: right after a successful edit, edit mode is true, waiting false and changed
        // false. The fields and close button are enabled, edit is disabled, and check stays
        // disabled until a change sets changed. While any action waits, everything is disabled.
        final RObject<EnabledPolicy> enableProperties = propertyChangeMethods.inEditMode().and
                (propertyChangeMethods.waiting().isEqualTo(false))
                .mapToObject(EnabledPolicy.ENABLED, EnabledPolicy.DISABLED);
        // Outside edit mode and not waiting this enables only the edit button; in edit mode the
        // edit button is disabled.
        final RObject<EnabledPolicy> enableActions = propertyChangeMethods.inEditMode().isEqualTo(false).and
                (propertyChangeMethods.waiting().isEqualTo(false))
                .mapToObject(EnabledPolicy.ENABLED, EnabledPolicy.DISABLED);
        vLine.enabledPolicy.bindTo(enableProperties);
        editButton.enabledPolicy.bindTo(enableActions);
        closeButton.enabledPolicy.bindTo(enableProperties);
        // Commit needs all three: edit mode on, a recorded change and no running action.
        checkButton.enabledPolicy.bindTo(
                (propertyChangeMethods.inEditMode().and
                        (propertyChangeMethods.changed().and
                                (propertyChangeMethods.waiting().isEqualTo(false)))).mapToObject(EnabledPolicy.ENABLED, EnabledPolicy.DISABLED));
        result.center.set(vLine);
        return result;
    }
}
