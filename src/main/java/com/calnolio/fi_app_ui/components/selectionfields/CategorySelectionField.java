/*
 * Builds a category picker whose dropdown shows one tree tab per workspace, and loads those tabs
 * asynchronously. The constructor starts a promise chain that lists the workspaces, resolves their
 * named refs, fetches each workspace's account tree and appends a filtered tab to the shared tabs
 * list. createComboBox hands that live list to a tree-tabs combo box, together with search, a
 * filter toggle, expand/collapse and root-folder actions. The titleTexts map links each workspace
 * to its tab's title holder. While the combo box is projecting, a locale or formatter change can
 * therefore reformat every tab title.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.solo.BooleanChangeEvent;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.io.Uri;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.combobox.TreeTab;
import com.calnolio.component.control.combobox.TreeTabSelectorOption;
import com.calnolio.component.control.combobox.TreeTabsComboBoxBuilder;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.FiCoActorApi;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.contextmenu.CategoryPopupBuilder;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;
import com.calnolio.fi_app_ui.components.projectors.NamedRefProjector;
import com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class CategorySelectionField extends SelectionField<NamedRef> {

    @UIText(UIText.Language.EN)
    private static final String showHideLabelText = "Show and hide workspaces";
    @UIText(UIText.Language.EN)
    private static final String expandAllItemsText = "Expand all items";
    private static final Qid expandAllItemsId = Qid.of("expand_all_items");
    private static final Uri expandIconUri = Uri.ofResource("com.calnolio.document_resource", "folder_expand.svg");
    private static final Image expandIcon = Image.ofIcon(CategorySelectionField.expandIconUri, IconSize.XS);

    @NotNull
    private final ComboBoxValidator<NamedRef> validator;
    /**
     * Starts empty and is filled by the last stage of loadWorkspaceTabs. This may happen after
     * createComboBox has already handed the list to the combo box and the search handler.
     */
    @NotNull
    private final WList<TreeTab<NamedRef>> tabs = WList.of();
    /**
     * Keyed by workspace. Each value is the title holder of that workspace's tab: toTab writes it
     * and the locale refresh rewrites it.
     */
    @NotNull
    private final WMap<NamedRef, WObject<RichText>> titleTexts = WMap.of();
    @NotNull
    private final NamedRefProjector<NamedRef> projector;
    @NotNull
    private final NamedRefNodeProjector<NamedRef> nodeProjector;

    @NotNull
    private final String prompt;
    @NotNull
    private final ComponentFactory componentFactory;
    @NotNull
    private final ViewNotBookedAccountsFilterManager filterManager;
    @NotNull
    private final UIContext context;

    CategorySelectionField(@NotNull WOptional<NamedRef> model,
                           @NotNull ComboBoxValidator<NamedRef> validator,
                           @NotNull String labelText,
                           @NotNull UIContext context,
                           @NotNull CategoryApi categoryApi,
                           @NotNull LedgerApi ledgerApi,
                           @NotNull TransactionTypeApi transactionTypeApi,
                           @NotNull NamedRefApi namedRefApi,
                           @NotNull LockApi lockApi,
                           @NotNull WorkspaceRetrievalOptions retrievalOptions,
                           @NotNull RBoolean editMode,
                           @NotNull ComponentFactory componentFactory,
                           @NotNull String prompt,
                           @Nullable GroupRef groupRef,
                           @Nullable FiCoActorApi actorApi,
                           @Nullable AdditionalSelectionConsumer<NamedRef> additionalSelectionConsumer) {

        super(model, editMode, additionalSelectionConsumer);
        this.validator = validator;
        this.prompt = prompt;
        this.componentFactory = componentFactory;
        this.context = context;

        componentFactory.setComponentLabel(this.container, labelText);
        this.projector = new NamedRefProjector<>(false);
        this.filterManager = new ViewNotBookedAccountsFilterManager(categoryApi, groupRef, actorApi);
        // The predicate t -> true accepts every node. The popup builder supplies node popups
        // backed by the category, ledger, transaction type, lock and named ref APIs.
        this.nodeProjector =
            new NamedRefNodeProjector<>(
                t -> true,
                new CategoryPopupBuilder(context, categoryApi, ledgerApi, transactionTypeApi, lockApi, namedRefApi),
                true);

        // Called last because its callbacks use filterManager, context, titleTexts and tabs. It
        // returns at once, and the tabs arrive later.
        loadWorkspaceTabs(categoryApi, ledgerApi, namedRefApi, retrievalOptions);
    }

    @NotNull
    @Override
    ComboBox<NamedRef> createComboBox() {

        // Built once here; the tab selector option's supplier returns this same view each time.
        RichTextView treeTabSelectorButtonTooltip = componentFactory.createRichTextView(showHideLabelText);
        treeTabSelectorButtonTooltip.presentTag(CalnoLioClassicStyleSheet.TAG_TOOLTIP);

        TreeTabsComboBoxBuilder builder =
            TreeTabsComboBoxBuilder.of(tabs, projector, nodeProjector)
                .validator(validator)
                .syncValueWithModel(false)
                .search(NamedRefSearchHandler.forTrees(tabs.map(tab -> tab.tree), nodeProjector))
                .treeTabSelectorOption(TreeTabSelectorOption.BUTTON, () -> treeTabSelectorButtonTooltip)
                .addAction(filterManager.createToggleAction())
                .addAction(new ExpandCollapseAction(createActions()))
                .addAction(new ToggleRootFolderAction());

        // Multi-selection is enabled only when the builder supplied a non-null consumer.
        if (additionalSelectionConsumer != null) {
            builder.enableMultiSelection(additionalSelectionConsumer);
        }

        ComboBox<NamedRef> comboBox = builder.build();
        componentFactory.setComboBoxPrompt(comboBox, prompt);
        bindLocaleRefresh(comboBox);
        return comboBox;
    }

    /**
     * Returns a one-entry map. The key builds the "Expand all items" menu button for a given menu,
     * and the value is the action that ExpandCollapseAction wires to that button's fire event.
     */
    private IMap<Function<Menu, MenuButton>, BiConsumer<Supplier<RTree<NamedRef>>, Supplier<TreeView<NamedRef>>>> createActions() {
        Function<Menu, MenuButton> expandAll =
            menu -> MenuButton.of(menu, CategorySelectionField.expandAllItemsId, UILocale.translate_en(expandAllItemsText), CategorySelectionField.expandIcon);
        return IMapBuilder.<Function<Menu, MenuButton>, BiConsumer<Supplier<RTree<NamedRef>>, Supplier<TreeView<NamedRef>>>>of()
            .inject(expandAll, expandAllAction())
            .build();
    }

    @NotNull
    private BiConsumer<Supplier<RTree<NamedRef>>, Supplier<TreeView<NamedRef>>> expandAllAction() {
        return (treeSupplier, treeViewSupplier) -> {
            RTree<NamedRef> tree = treeSupplier.get();
            TreeView<NamedRef> treeView = treeViewSupplier.get();

            if (tree != null && treeView != null) {
                // Turned off for the bulk expand and then set to true afterwards, regardless of
                // its earlier value.
                treeView.autoMakeVisible.set(false);
                expandDescendants(tree, treeView);
                treeView.autoMakeVisible.set(true);
            }
        };
    }

    /**
     * Expands every node, root included, that has children and at least one ItemRef somewhere
     * below it. Example: a folder holding only empty subfolders stays collapsed. A folder with an
     * item two levels down is expanded, and so is the folder in between. Each node's descendants
     * are scanned until the first ItemRef, so subtrees without items are walked once per ancestor.
     */
    private void expandDescendants(RTree<NamedRef> tree, TreeView<NamedRef> treeView) {
        tree.root().followedByDescendants()
            .filter(accountNode -> {
                if (!accountNode.children().isEmpty()) {
                    for (RNode<NamedRef> descendant : accountNode.descendants()) {
                        if (descendant.payload().getRef() instanceof ItemRef) {
                            return true;
                        }
                    }
                }
                return false;
            })
            .forEach(treeView::expand);
    }

    /**
     * Listens to both locale sources only while the combo box is projecting, and unsubscribes when
     * projecting turns false. The two listeners are held in locals so that offChanged receives the
     * exact instances that onChanged registered.
     */
    private void bindLocaleRefresh(ComboBox<NamedRef> accountComboBox) {
        Consumer<ComboBox<NamedRef>> localeRefreshFunction =
            (ComboBox<NamedRef> comboBox) -> {
                if (labelsChanged()) {
                    // The title writes are deferred to the next pulse of the current cinema
                    // instead of running inside the change callback.
                    Cinema.current().scheduleOnPulse(() -> titleTexts.forEach(entry -> entry.value().set(formatName(entry.key()))));
                }
            };
        Consumer<ObjectChangeEvent> localeSub = (ObjectChangeEvent event) -> localeRefreshFunction.accept(accountComboBox);
        Consumer<ObjectChangeEvent> currentLocaleSub = (ObjectChangeEvent event) -> localeRefreshFunction.accept(accountComboBox);

        accountComboBox.projecting.onChanged(
            (BooleanChangeEvent event) -> {
                if (event.isTrue()) {
                    context.currentLocale().onChanged(currentLocaleSub);
                    context.modelLocaleFormatter().onChanged(localeSub);
                } else {
                    context.currentLocale().offChanged(currentLocaleSub);
                    context.modelLocaleFormatter().offChanged(localeSub);
                }
            }
        );
    }

    /**
     * Formats every workspace name anew into a separate map and compares that map with titleTexts.
     * titleTexts itself is left untouched here.
     */
    private boolean labelsChanged() {
        WMap<NamedRef, WObject<RichText>> newTabTitles = WMap.of();
        titleTexts.forEach(entry -> newTabTitles.inject(entry.key(), WObject.of(formatName(entry.key()))));
        return !titleTexts.equals(newTabTitles);
    }

    private void loadWorkspaceTabs(
        @NotNull CategoryApi categoryApi,
        @NotNull LedgerApi ledgerApi,
        @NotNull NamedRefApi namedRefApi,
        @NotNull WorkspaceRetrievalOptions retrievalOptions) {

        // The stages run in order. Workspace refs are widened to NamedRef and resolved with their
        // names. Then every account tree is fetched. Finally each entry becomes a tab appended to
        // tabs. The last stage uses thenDontWait, so nothing here awaits its result.
        ledgerApi.workspaceList(retrievalOptions)
            .thenAwait(workspaceRefs -> namedRefApi.namedRefList(workspaceRefs.map(d -> (NamedRef) d).collect(IList.collector())))
            .comment(CategorySelectionField.class, "initializeAccountData", "CategorySelectionField.java", 247)
            .thenAwait(namedRefs -> loadAccountTrees(categoryApi, namedRefs))
            .comment(CategorySelectionField.class, "initializeAccountData", "CategorySelectionField.java", 248)
            .thenDontWait(trees -> trees.stream().<TreeTab<NamedRef>>map(this::toTab).forEach(tabs::inject))
            .comment(CategorySelectionField.class, "initializeAccountData", "CategorySelectionField.java", 249);
    }

    @NotNull
    private Promise<List<RMap.Entry<NamedRef, RTree<NamedRef>>>> loadAccountTrees(@NotNull CategoryApi categoryApi, IList<NamedRef> namedRefs) {
        // All per-workspace requests are started before Promise.ofAll combines them into one list
        // of workspace-to-tree entries. Each workspace ref must be a LedgerRef, or the cast throws
        // ClassCastException.
        IListBuilder<Promise<RMap.Entry<NamedRef, RTree<NamedRef>>>> treePromises = IListBuilder.ofInitialCapacity(namedRefs.size());
        for (NamedRef workspace : namedRefs) {
            treePromises.inject(categoryApi.accountTree((LedgerRef) workspace.getRef()).thenMap(tree -> RMap.Entry.of(workspace, tree)));
        }
        return Promise.ofAll(treePromises.build());
    }

    /**
     * Filters the tree through filterManager and registers the tab's title holder for locale
     * refresh.
     */
    private TreeTab<NamedRef> toTab(RMap.Entry<NamedRef, RTree<NamedRef>> workspaceTree) {
        RichText text = formatName(workspaceTree.key());
        RTree<NamedRef> tree = workspaceTree.value();

        // The tab holds the filtered tree; the unfiltered tree from the entry is not kept
        // anywhere.
        TreeTab<NamedRef> tab = TreeTab.of(text, filterManager.applyFilter(tree));
        // The tab's own title holder is stored, rather than the text, so the locale refresh
        // updates the displayed title in place.
        titleTexts.inject(workspaceTree.key(), tab.title);
        return tab;
    }

    /**
     * Reads the formatter at call time, so the result follows whatever model locale formatter is
     * current.
     */
    private RichText formatName(@NotNull NamedRef namedRef) {
        return RichText.of(context.modelLocaleFormatter().get().format(namedRef));
    }
}
