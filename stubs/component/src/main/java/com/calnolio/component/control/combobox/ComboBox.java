// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.PopupMenu;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * A value chosen from candidates (built by ListComboBoxBuilder, TreeComboBoxBuilder, TreeTabsComboBoxBuilder). The
 * header (tagged TAG_COMBO_BOX_HEADER_PANE) shows the value's projection; the value the combo holds is checked with
 * the validator (CURRENT_VALUE) and a failure's strip is shown in {@code messageStrip}. The popup is the popup menu of
 * the anchor's surface: its browser (tree view or tree tabs, with the actions' toolbar) while nothing is searched,
 * else the list of candidates the search handler matches (a ListView whose body is tagged TAG_POPUP_LIST_VIEW_BODY).
 * Firing a candidate's row picks it (see {@link #choose}).
 */
public final class ComboBox<V> extends Component {
    public static final BeamInfo<ComboBox> BEAM_INFO = BeamInfo.of(ComboBox.class, 4, 14);

    public final WOptional<V> value = WOptional.of();
    public final WObject<Text> promptText = WObject.of(Text.of(""));
    public final WOptional<MessageStrip> messageStrip = WOptional.of();

    ComboBoxValidator<V> validator = ComboBoxValidator.none();
    SearchHandler<V> search = (v, pattern) -> String.valueOf(v).toLowerCase().contains(pattern.toLowerCase());
    AdditionalSelectionConsumer<V> additionalSelection;
    /** Whether moving the selection in the popup's list takes that value at once. */
    boolean syncValueWithModel = true;
    /** Builds the popup part that browses the candidates; null: the popup lists them. */
    Supplier<Component> browser;

    private final Projector<V, ListViewElement> valueProjector;
    private final Supplier<Iterable<? extends V>> candidates;
    private final HBox header = HBox.of();
    private final WList<V> matches = WList.of();
    private Projection<ListViewElement> shownValue;
    private Component browsing;
    private ListView<V> results;
    private VBox popupContent;
    private PopupMenu popup;

    ComboBox(Projector<V, ListViewElement> valueProjector, Supplier<Iterable<? extends V>> candidates) {
        this.valueProjector = valueProjector != null ? valueProjector : v -> Projection.of(ListViewElement.of(TextView.of(String.valueOf(v))));
        this.candidates = candidates;
        header.presentTag(Tags.TAG_COMBO_BOX_HEADER_PANE);
        adopt(header);
        messageStrip.onChanged(e -> {
            if (e.oldValueOrNull() != null) release(e.oldValueOrNull());
            if (e.newValueOrNull() != null) adopt(e.newValueOrNull());
        });
        value.onChanged(e -> showValue());
    }

    /** Opens the popup as the popup menu of the anchor's surface, under the anchor. */
    public void showPopup(Component anchor) {
        if (popupContent == null) {
            results = ListView.of(matches, v -> picking(valueProjector.project(v), v));
            results.body.presentTag(Tags.TAG_POPUP_LIST_VIEW_BODY);
            results.selection.onChanged(e -> {
                if (syncValueWithModel && e.newValue().leadingIndex() >= 0) choose(matches.get(e.newValue().leadingIndex()));
            });
            browsing = browser == null ? null : browser.get();
            popupContent = browsing == null ? VBox.of(results) : VBox.of(browsing, results);
            filter("");
        }
        popup = new PopupMenu(anchor, popupContent);
        popup.show(Popup.ShowPolicy.UNDER_OWNER);
    }

    /**
     * User means: opens the popup at the combo box unless it is open and types the pattern into its search field;
     * returns the candidates the search handler matches, as the popup then lists them (none for an empty pattern in a
     * tree combo box, whose popup then shows its tree).
     */
    public IList<V> search(String pattern) {
        if (popup == null || popup.visible().isFalse()) showPopup(this);
        filter(pattern);
        return IList.ofAll(matches);
    }

    /**
     * User means: picks a value (as from the popup; further values with multi-selection). The validator checks it
     * (NEW_VALUE): a failure shows its strip and changes nothing; else the value is taken, the popup closes and the
     * further values that pass the validator go to the additional selection consumer. Returns whether it was taken.
     */
    @SafeVarargs
    public final boolean choose(V choice, V... more) {
        if (!enabled()) return false;
        ComboBoxValidator.Result result = validator.validate(choice, ComboBoxValidator.Reason.NEW_VALUE);
        if (!result.isOk()) {
            messageStrip.set(result.strip());
            return false;
        }
        value.set(choice);
        if (popup != null) popup.hide();
        List<V> further = new ArrayList<>();
        for (V v : more) if (validator.validate(v, ComboBoxValidator.Reason.NEW_VALUE).isOk()) further.add(v);
        if (additionalSelection != null && !further.isEmpty()) additionalSelection.accept(choice, IList.ofAll(further));
        return true;
    }

    /** The node projector of a browser tree, with rows that pick their node's payload when fired. */
    @SuppressWarnings("unchecked")
    <T> Projector<RNode<T>, ListViewElement> picking(Projector<RNode<T>, ListViewElement> nodeProjector) {
        return node -> picking(nodeProjector.project(node), (V) node.payload());
    }

    private Projection<ListViewElement> picking(Projection<ListViewElement> row, V v) {
        row.component.onFire(e -> choose(v));
        return row;
    }

    private void showValue() {
        if (shownValue != null) shownValue.discard();
        header.children().clear();
        V v = value.getOrNull();
        shownValue = v == null ? null : valueProjector.project(v);
        if (shownValue != null) header.children().inject(shownValue.component);
        ComboBoxValidator.Result result = v == null ? ComboBoxValidator.Result.OK : validator.validate(v, ComboBoxValidator.Reason.CURRENT_VALUE);
        messageStrip.set(result.isOk() ? null : result.strip());
    }

    private void filter(String pattern) {
        Set<V> found = new LinkedHashSet<>();
        if (browsing == null || !pattern.isEmpty()) for (V v : candidates.get()) if (search.matches(v, pattern)) found.add(v);
        ListView.sync(matches, new ArrayList<>(found));
        if (browsing != null) {
            browsing.visible.set(pattern.isEmpty());
            results.visible.set(!pattern.isEmpty());
        }
    }
}
