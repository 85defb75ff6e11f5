/*
 * Builds a context menu for a selected tree element with three groups: a "New" submenu,
 * cut/copy/paste/define-order/delete buttons, and an optional properties or rename button.
 * Subclasses supply the paste, delete, sort, new-action and properties operations.
 * buildContextMenu asks each operation for its enabled state, then binds every button's action id
 * to a handler on the context component. Cut and paste share the cutReference field: a cut records
 * the element, and a later cut paste through the same builder clears it. The sort button's handler
 * and enabled state are filled in only when the asynchronously fetched child lists arrive.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.menu.ContextMenu;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.MenuGroup;
import com.calnolio.component.control.menu.SubMenu;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.ClipboardWrapper;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.misc.ImageFactory;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;
import com.calnolio.fi_app_ui.dimensionsupport.CreateElementAction;
import com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
abstract class AbstractContextMenuBuilder<T extends NamedRef> implements ContextMenuBuilder<T> {
    private final static Qid inputProperties = Qid.of("Input.properties");
    private final static Qid inputSorting = Qid.of("Input.sorting");
    protected final UIContext uiContext;
    /**
     * Element most recently cut through this builder; empty until a cut, set by the cut handler
     * and cleared by PasteOperation after a successful cut paste.
     */
    private final WOptional<NamedRef> cutReference = WOptional.of();

    protected AbstractContextMenuBuilder(UIContext uiContext) {
        this.uiContext = uiContext;
    }

    private final static Qid inputNewMenu = Qid.of("Input.new_menu");

    /**
     * Action ids shared by each button and the handler bound to it through context.actions, so a
     * click on the button reaches that handler.
     */
    private final static Qid cutAction = Qid.of("Action.CUT_NoKeyStroke");
    private final static Qid copyAction = Qid.of("Action.COPY_NoKeyStroke");
    private final static Qid pasteAction = Qid.of("Action.PASTE_NoKeyStroke");
    private final static Qid deleteAction = Qid.of("Action.DELETE_NoKeyStroke");

    /**
     * Operations are fetched once per call and captured by the handlers below, so each menu acts
     * on the selectedElement it was built for. Enabled flags are computed now from the current
     * clipboard and element and are not re-evaluated while the menu is open.
     */
    @Override
    @NotNull
    public final ContextMenu buildContextMenu(@NotNull Component context, @NotNull T selectedElement, WBoolean busy) {

        NewActionProvider<T> newActionProvider = newActionProvider();
        PasteOperation<T> paste = pasteOperation();
        SortOperation<T> sort = sortOperation();
        DeleteOperation<T> delete = deleteOperation();
        ShowPropertiesOperation properties = propertiesOperation(selectedElement);

        // The submenu is built only when canCreate accepts the element; otherwise the group is
        // empty and buildNewMenu's action bindings are skipped.
        MenuGroup newMenuGroup = newActionProvider.canCreate(selectedElement)
                ? MenuGroup.of(buildNewMenu(newActionProvider, context, selectedElement, busy))
                : MenuGroup.of();

        // Cut and copy default to enabled; subclasses may override canCut and canCopy.
        WBoolean cutEnabled = WBoolean.of(canCut(selectedElement));
        MenuButton cutButton = MenuButton.of(
                context,
                cutAction,
                IObject.of(Text.of(UILocale.translate_en("Cut"))),
                IOptional.of(ImageFactory.image("cut.svg")),
                IBoolean.TRUE,
                cutEnabled);

        WBoolean copyEnabled = WBoolean.of(canCopy(selectedElement));
        MenuButton copyButton = MenuButton.of(
                context,
                copyAction,
                IObject.of(Text.of(UILocale.translate_en("Copy"))),
                IOptional.of(ImageFactory.image("copy.svg")),
                IBoolean.TRUE,
                copyEnabled);

        // canPaste reads the clipboard at build time, so an empty clipboard or a rejected
        // pasted/target pair leaves Paste disabled for this menu.
        WBoolean pasteEnabled = WBoolean.of(paste.canPaste(selectedElement));
        MenuButton pasteButton = MenuButton.of(
                context,
                pasteAction,
                IObject.of(Text.of(UILocale.translate_en("Paste"))),
                IOptional.of(ImageFactory.image("paste.svg")),
                IBoolean.TRUE,
                pasteEnabled);

        // Starts enabled and is corrected once the child lists arrive.
        WBoolean sortEnabled = WBoolean.ofTrue();
        MenuButton sortButton = MenuButton.of(
                context,
                inputSorting,
                IObject.of(Text.of(UILocale.translate_en("Define order"))),
                IOptional.of(ImageFactory.image("up_down.svg")),
                IBoolean.TRUE,
                sortEnabled);

        WBoolean deleteEnabled = WBoolean.of(delete.canDelete(selectedElement));
        MenuButton deleteButton = MenuButton.of(
                context,
                deleteAction,
                IObject.of(Text.of(UILocale.translate_en("Delete"))),
                IOptional.of(ImageFactory.image("delete2.svg")),
                IBoolean.TRUE,
                deleteEnabled);

        MenuGroup actionGroup = MenuGroup.of(
                cutButton,
                copyButton,
                pasteButton,
                sortButton,
                deleteButton);

        // The properties group is empty when the subclass returns no properties operation for this
        // element.
        MenuGroup propertiesGroup = properties != null
                ? MenuGroup.of(propertiesButton(context, properties))
                : MenuGroup.of();

        // Tags whichever group ends the menu with the style sheet's last-group id: the properties
        // group when it has a button, otherwise the action group.
        if (properties != null) {
            propertiesGroup.setId(CalnoLioClassicStyleSheet.TAG_LAST_MENU_GROUP);
        } else {
            actionGroup.setId(CalnoLioClassicStyleSheet.TAG_LAST_MENU_GROUP);
        }

        // The cutReference passed to the paste lets a successful cut paste clear it.
        context.actions
                .force(pasteAction,
                        f -> f.runAndConsume(() -> paste.pasteAsElement(context.surface(), selectedElement, busy, cutReference)));

        context.actions
                .force(deleteAction,
                        f -> f.runAndConsume(() -> delete.delete(uiContext, context.surface(), selectedElement, busy)));

        // The properties handler is bound only when a button for it exists.
        if (properties != null) {
            context.actions
                    .force(inputProperties,
                            f -> f.runAndConsume(() -> properties.showProperties(context.surface(), busy)));
        }

        // Cut writes a cut wrapper to the clipboard and remembers the element, so the later paste
        // can clear both.
        context.actions
                .force(cutAction, f -> {
                    cut(selectedElement);
                    cutReference.set(selectedElement);
                });

        context.actions
                .force(copyAction, f -> copy(selectedElement));

        // Sorting is offered only when some child list has at least two entries. For lists of
        // sizes 1 and 3 the button stays enabled, while a single list of size 1 disables it. The
        // sort handler is bound in the same callback, and fetch failures go to the standard
        // failure handling on the context's surface.
        sort.getChildrenListsToSort(selectedElement)
                .thenDontWait(list -> {
                    sortEnabled.set(list.map(IList::size).anyMatch(s -> s > 1));
                    context.actions
                            .force(inputSorting,
                                    f -> f.runAndConsume(() -> sort.sort(selectedElement, context.surface(), busy)));
                }).comment(AbstractContextMenuBuilder.class, "buildContextMenu", "AbstractContextMenuBuilder.java", 126)
                .catchThenDontWait(f -> InternalDialogs.handleStandardFailures(context.surface(), f))
                .comment(AbstractContextMenuBuilder.class, "buildContextMenu", "AbstractContextMenuBuilder.java", 131);

        return ContextMenu.of(context, newMenuGroup, actionGroup, propertiesGroup);
    }

    /**
     * Exposes the shared cut state read-only to callers of the builder.
     */
    @Override
    public final ROptional<NamedRef> cutReference() {
        return cutReference;
    }

    boolean canCut(T selectedElement) {
        return true;
    }

    boolean canCopy(T selectedElement) {
        return true;
    }

    abstract PasteOperation<T> pasteOperation();

    abstract DeleteOperation<T> deleteOperation();

    abstract NewActionProvider<T> newActionProvider();

    abstract SortOperation<T> sortOperation();

    /**
     * Returning null drops the properties group and its handler from the menu.
     */
    @Nullable
    abstract ShowPropertiesOperation propertiesOperation(T selectedElement);

    /**
     * Both clipboard writes replace the current clipboard content, which canPaste later reads back
     * through ClipboardWrapper.
     */
    private void cut(@NotNull T selectedElement) {
        Cinema.current().clipboard().save(ClipboardWrapper.ofCut(selectedElement));
    }

    private void copy(@NotNull T selectedElement) {
        Cinema.current().clipboard().save(ClipboardWrapper.ofCopy(selectedElement));
    }

    /**
     * Each create action gets its id bound to a handler that runs it against the element's ref,
     * plus a matching button injected into the submenu. The submenu itself is then registered
     * under the new-menu id.
     */
    private Component buildNewMenu(
            NewActionProvider<T> newActionProvider,
            Component context,
            T element,
            WBoolean busy) {
        SubMenu menu = SubMenu.of(context, inputNewMenu, UILocale.translate_en("New"));
        newActionProvider.getActions(element)
                .forEach(action -> {
                    context.actions
                            .force(action.getActionId(), f -> action.execute(context, element.getRef(), busy));
                    menu.menu.children()
                            .inject(createElementButton(context, action));
                });

        context.actions
                .force(inputNewMenu, menu);

        return menu;
    }

    /**
     * rename() chooses the label: "Rename" without an icon, otherwise "Properties" with the
     * document image.
     */
    private Component propertiesButton(Component context, ShowPropertiesOperation properties) {
        if (properties.rename()) {
            return MenuButton.of(context, inputProperties, UILocale.translate_en("Rename"), null);
        } else {
            return MenuButton.of(context, inputProperties, UILocale.translate_en("Properties"), ImageFactory.image("document.svg"));
        }
    }

    /**
     * Button id, text and image come straight from the action, so the id matches the handler bound
     * in buildNewMenu.
     */
    @NotNull
    private static MenuButton createElementButton(@NotNull Component context, @NotNull CreateElementAction action) {
        return MenuButton.of(
                context,
                action.getActionId(),
                action.getMenuText(),
                action.getImage()
        );
    }
}
