// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.io.Uri;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.container.window.TooltipShow;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.css.Tags;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Builds a combo box whose popup has one tab per TreeTab of a live list (tabs that come or go later are followed; a
 * tab's title follows TreeTab.title), each a tree view tagged TAG_COMBO_BOX_POPUP_TREE_TABS_TREE_VIEW. The actions get
 * the selected tab's tree and view. With the BUTTON selector option the toolbar starts with a button that opens a
 * menu with one check box per tab, showing or hiding it. The candidates are the payloads of all tabs' trees.
 */
public final class TreeTabsComboBoxBuilder<T> {
    private final RList<TreeTab<T>> tabs;
    private final Projector<T, ListViewElement> valueProjector;
    private final Projector<RNode<T>, ListViewElement> nodeProjector;
    private final List<TreeTabPopupAction<T>> actions = new ArrayList<>();
    private ComboBoxValidator<T> validator = ComboBoxValidator.none();
    private SearchHandler<T> search;
    private AdditionalSelectionConsumer<T> additionalSelection;
    private boolean syncValueWithModel = true;
    private Supplier<? extends Component> selectorTooltip;

    private TreeTabsComboBoxBuilder(RList<TreeTab<T>> tabs, Projector<T, ListViewElement> valueProjector, Projector<RNode<T>, ListViewElement> nodeProjector) {
        this.tabs = tabs;
        this.valueProjector = valueProjector;
        this.nodeProjector = nodeProjector;
    }

    public static <T> TreeTabsComboBoxBuilder<T> of(RList<TreeTab<T>> tabs, Projector<T, ListViewElement> valueProjector,
                                                    Projector<RNode<T>, ListViewElement> nodeProjector) {
        return new TreeTabsComboBoxBuilder<>(tabs, valueProjector, nodeProjector);
    }

    public TreeTabsComboBoxBuilder<T> validator(ComboBoxValidator<T> validator) {
        this.validator = validator;
        return this;
    }

    public TreeTabsComboBoxBuilder<T> syncValueWithModel(boolean sync) {
        syncValueWithModel = sync;
        return this;
    }

    public TreeTabsComboBoxBuilder<T> search(SearchHandler<T> search) {
        this.search = search;
        return this;
    }

    public TreeTabsComboBoxBuilder<T> treeTabSelectorOption(TreeTabSelectorOption option, Supplier<? extends Component> tooltip) {
        selectorTooltip = option == TreeTabSelectorOption.BUTTON ? tooltip : null;
        return this;
    }

    public TreeTabsComboBoxBuilder<T> addAction(TreeTabPopupAction<T> action) {
        actions.add(action);
        return this;
    }

    public TreeTabsComboBoxBuilder<T> enableMultiSelection(AdditionalSelectionConsumer<T> consumer) {
        additionalSelection = consumer;
        return this;
    }

    public ComboBox<T> build() {
        ComboBox<T> comboBox = new ComboBox<>(valueProjector, () -> {
            List<T> all = new ArrayList<>();
            tabs.forEach(tab -> tab.tree.nodes().forEach(n -> all.add(n.payload())));
            return all;
        });
        comboBox.validator = validator;
        if (search != null) comboBox.search = search;
        comboBox.additionalSelection = additionalSelection;
        comboBox.syncValueWithModel = syncValueWithModel;
        comboBox.browser = () -> browser(comboBox);
        return comboBox;
    }

    @SuppressWarnings("unchecked")
    private Component browser(ComboBox<T> comboBox) {
        TabPane tabPane = TabPane.of();
        Menu selectorMenu = Menu.of();
        Map<TreeTab<T>, TabPane.Page> pages = new IdentityHashMap<>();
        Map<TreeTab<T>, CheckBox> shown = new IdentityHashMap<>();
        Runnable follow = new Runnable() {
            @Override
            public void run() {
                List<TabPane.Page> shownPages = new ArrayList<>();
                List<CheckBox> boxes = new ArrayList<>();
                for (TreeTab<T> tab : tabs) {
                    CheckBox box = shown.computeIfAbsent(tab, t -> {
                        CheckBox b = CheckBox.of("", true);
                        b.text.bindTo(t.title);
                        b.selected.onChanged(e -> run());
                        return b;
                    });
                    boxes.add(box);
                    if (box.selected.isTrue()) shownPages.add(pages.computeIfAbsent(tab, t -> page(comboBox, t)));
                }
                ListView.sync(tabPane.pages, shownPages);
                ListView.sync(selectorMenu.children(), boxes);
            }
        };
        tabs.onListChanged(e -> follow.run());
        follow.run();
        Supplier<TreeView<T>> view = () -> tabPane.selected.isPresent() ? (TreeView<T>) tabPane.selected.get().component : null;
        Supplier<RTree<T>> tree = () -> view.get() == null ? null : view.get().tree;
        HBox toolbar = HBox.of();
        if (selectorTooltip != null) {
            Button selector = Button.of(Uri.ofResource("com.calnolio.document_resource", "tabs.svg"));
            selector.onFire(e -> PopupMenuRootPane.of(selector, selectorMenu).window.show(Popup.ShowPolicy.UNDER_OWNER));
            TooltipShow[] tooltip = {null};
            selector.onHover(e -> {
                if (tooltip[0] != null) tooltip[0].prolongate(); else tooltip[0] = TooltipShow.of(selector, selectorTooltip.get(), () -> tooltip[0] = null);
            });
            toolbar.children().inject(selector);
        }
        actions.forEach(a -> toolbar.children().inject(a.createPopupAction(tree, view)));
        return VBox.of(toolbar, tabPane);
    }

    private TabPane.Page page(ComboBox<T> comboBox, TreeTab<T> tab) {
        TreeView<T> view = TreeView.of(tab.tree, comboBox.picking(nodeProjector));
        view.presentTag(Tags.TAG_COMBO_BOX_POPUP_TREE_TABS_TREE_VIEW);
        TabPane.Page page = TabPane.Page.of("", view);
        page.title.bindTo(tab.title);
        return page;
    }
}
