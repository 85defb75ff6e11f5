/*
 * Provides a gear button whose popup menu expands or collapses a tree view. Built with an action
 * map, it serves tree-tab combo boxes through the supplier-based createPopupAction. In that mode
 * it adds one menu item per map entry, or a default expand-all item when the map is empty. Built
 * with a fixed tree, the TreeView overload wires expand-all and collapse-all to that tree.
 * Collapse-all is always the last menu item. Each instance shares one hover tooltip across its
 * buttons.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.io.Uri;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.container.window.TooltipShow;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.combobox.TreePopupAction;
import com.calnolio.component.control.combobox.TreeTabPopupAction;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.styling.PropertyDefaults;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class ExpandCollapseAction implements TreeTabPopupAction<NamedRef>, TreePopupAction<NamedRef> {

    @UIText(UIText.Language.EN)
    private static final String expandCollapseText = "Expand and collapse levels";
    @UIText(UIText.Language.EN)
    private static final String expandAllLevelsText = "Expand all levels";
    @UIText(UIText.Language.EN)
    private static final String collapseAllLevelsText = "Collapse all levels";
    private static final Qid expandAllLevelsId = Qid.of("expand_all_levels");
    private static final Qid collapseAllLevelsId = Qid.of("collapse_all_levels");
    @NotNull
    private static final Uri expandIconUri = Uri.ofResource("com.calnolio.document_resource", "folder_expand.svg");
    @NotNull
    private static final Image expandIcon = Image.ofIcon(ExpandCollapseAction.expandIconUri, IconSize.XS);
    @NotNull
    private static final Uri collapseIconUri = Uri.ofResource("com.calnolio.document_resource", "folder_collapse.svg");
    @NotNull
    private static final Image collapseIcon = Image.ofIcon(ExpandCollapseAction.collapseIconUri, IconSize.XS);
    @NotNull
    private static final Uri gearIconUri = Uri.ofResource("com.calnolio.document_resource", "folder_gear.svg");

    /**
     * Each key builds a menu button for a given menu. Each value runs when that button fires and
     * receives the same tree and view suppliers as the popup action.
     */
    private final IMap<Function<Menu, MenuButton>, BiConsumer<Supplier<RTree<NamedRef>>, Supplier<TreeView<NamedRef>>>> actions;

    /**
     * Null when the action-map constructor is used. In that case the TreeView overload passes a
     * supplier of null, and the null checks in the button handlers skip the work.
     */
    @Nullable
    private final RTree<NamedRef> tree;

    /**
     * Non-null only while a tooltip is showing; the close callback passed to TooltipShow clears
     * it.
     */
    private TooltipShow tooltip;

    ExpandCollapseAction(IMap<Function<Menu, MenuButton>, BiConsumer<Supplier<RTree<NamedRef>>, Supplier<TreeView<NamedRef>>>> actions) {
        this.actions = actions;
        this.tree = null;
    }
    
    ExpandCollapseAction(@NotNull RTree<NamedRef> tree) {
        this.actions = IMap.of();
        this.tree = tree;
    }

    @Override
    public Component createPopupAction(Supplier<RTree<NamedRef>> treeSupplier, Supplier<TreeView<NamedRef>> treeViewSupplier) {
        Menu menu = Menu.of();
        Button button = createMenuButton(menu);

        // Custom entries replace the default expand-all item, and they are added in the map's
        // iteration order.
        if (!actions.isEmpty()) {
            for (RMap.Entry<Function<Menu, MenuButton>, BiConsumer<Supplier<RTree<NamedRef>>, Supplier<TreeView<NamedRef>>>> entry : actions) {
                MenuButton menuButton = entry.key().apply(menu);
                BiConsumer<Supplier<RTree<NamedRef>>, Supplier<TreeView<NamedRef>>> action = entry.value();
                // The suppliers are read when the button fires, not now, so the action sees the
                // tree and view that are current at click time.
                menuButton.onFire(event -> action.accept(treeSupplier, treeViewSupplier));
                menu.children().inject(menuButton);
            }
        } else {
            addExpandAllButton(menu, treeViewSupplier, treeSupplier);
        }
        addCollapseAllButton(menu, treeViewSupplier, treeSupplier);

        return button;
    }

    /**
     * Uses the tree from the constructor instead of suppliers, and the given view is captured as
     * it is.
     */
    public Component createPopupAction(TreeView<NamedRef> view) {
        Menu menu = Menu.of();
        Button button = createMenuButton(menu);

        addExpandAllButton(menu, () -> view, () -> tree);
        addCollapseAllButton(menu, () -> view, () -> tree);
        return button;
    }

    private void showTooltip(Component tabComponent, @NotNull Component renderedTooltip) {
        // Hovering again while the tooltip is up extends it instead of opening a second one.
        if (this.tooltip != null) {
            this.tooltip.prolongate();
        } else {
            this.tooltip =
                TooltipShow.of(
                    tabComponent,
                    renderedTooltip,
                    () -> this.tooltip = null
                );
        }
    }

    @NotNull
    private Button createMenuButton(@NotNull Menu menu) {
        RichTextView buttonTooltip = RichTextView.of(UILocale.translate_en(expandCollapseText));
        buttonTooltip.extras.set(extras -> extras
            .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.PX_2)
            .withAttributeValue(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.BORDER_BLACK_SOLID_1));

        Button button = Button.of(ExpandCollapseAction.gearIconUri);
        button.onHover(event -> showTooltip(button, buttonTooltip));

        button.onFire((FireEvent ev) -> {
            // A new popup root pane is created on every fire and shown below the button. The cast
            // requires that pane's window to be a PopupMenu.
            PopupMenu popup = (PopupMenu) PopupMenuRootPane.of(button, menu).window;
            popup.show(Popup.ShowPolicy.UNDER_OWNER);
        });
        // The gear button cannot take focus.
        button.focusable.set(false);
        return button;
    }

    private void addCollapseAllButton(Menu menu, Supplier<TreeView<NamedRef>> treeViewSupplier, Supplier<RTree<NamedRef>> treeSupplier) {
        MenuButton collapseAllButton =
            MenuButton.of(menu, ExpandCollapseAction.collapseAllLevelsId, UILocale.translate_en(collapseAllLevelsText), ExpandCollapseAction.collapseIcon);

        collapseAllButton.onFire(event -> {
            TreeView<NamedRef> treeView = treeViewSupplier.get();
            RTree<NamedRef> tree = treeSupplier.get();
            if (treeView != null && tree != null) {
                treeView.autoMakeVisible.set(false);
                // Only the root is passed to collapse; its effect on lower levels depends on
                // TreeView.
                treeView.collapse(tree.root());
                treeView.autoMakeVisible.set(true);
            }
        });
        menu.children().inject(collapseAllButton);
    }

    private void addExpandAllButton(Menu menu, Supplier<TreeView<NamedRef>> treeViewSupplier, Supplier<RTree<NamedRef>> treeSupplier) {
        MenuButton expandAllButton =
            MenuButton.of(menu, ExpandCollapseAction.expandAllLevelsId, UILocale.translate_en(expandAllLevelsText), ExpandCollapseAction.expandIcon);

        expandAllButton.onFire(event -> {
            TreeView<NamedRef> treeView = treeViewSupplier.get();
            RTree<NamedRef> tree = treeSupplier.get();
            if (treeView != null && tree != null) {
                treeView.autoMakeVisible.set(false);
                // Expands the root and every descendant with no filtering, unlike the item-aware
                // expand in CategorySelectionField.
                tree.root().followedByDescendants().forEach(node -> treeView.expand(node));
                treeView.autoMakeVisible.set(true);
            }
        });
        menu.children().inject(expandAllButton);
    }
}
