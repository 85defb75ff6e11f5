/*
 * Builds a dialog in which the user reorders several lists of NamedRef items. On OK, it reports
 * for each list where every original element ended up. Each input list is wrapped in a WList that
 * its own ListView displays, and the sort and move buttons change those WLists while the passed
 * lists keep their order. The Up and Down buttons follow a single shared selection: selecting in
 * one view clears the others, and findSelectedView depends on that. computeOrder matches original
 * and reordered elements by identity to build the result.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.IndexRange;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.io.Uri;
import com.calnolio.base.sugar.Checks;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.DialogRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.LineBorder;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.projectors.NamedRefProjector;
import com.calnolio.fi_app_ui.styling.PropertyDefaults;

import java.util.Comparator;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
final class ReorderDialogs {

  private ReorderDialogs() {}

  static Dialog createReorderDialog(
      @NotNull IList<IList<? extends NamedRef>> lists,
      @NotNull Consumer<IList<IIntList>> resultConsumer) {

    // The views display these wrapped lists and the buttons mutate them. The lists argument keeps
    // the original order for computeOrder.
    IList<WList<NamedRef>> wrappedLists =
        lists
            .map(rl -> (WList<NamedRef>) WList.ofAll(rl))
            .collect(IList.<WList<NamedRef>>collector());

    VBox root = VBox.of();
    root.extras.set(
        e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.RIGHT));

    DialogRootPane dialogRootPane = DialogRootPane.of("Reihenfolge festlegen", root);
    Dialog window = dialogRootPane.window;

    window.surface.content.extras.set(
        e ->
            e.withAttributeValue(
                SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,
                PropertyDefaults.COLOR_BLUE_BACKGROUND));

    // Both builders receive the same wrappedLists, so the order reported by OK reflects edits made
    // in the lists pane.
    root.children().inject(createListsPane(wrappedLists));
    root.children().inject(createButtonRow(window, lists, wrappedLists, resultConsumer));

    return window;
  }

  private static Container createListsPane(@NotNull IList<WList<NamedRef>> lists) {
    VBox sortLists = VBox.of();

    // listViews is built in the same order as lists, so an index in one matches the same index in
    // the other. moveUp and moveDown rely on this.
    IList<ListView<NamedRef>> listViews =
        lists
            .map(
                wl -> {
                  ListView<NamedRef> lv = ListView.of(wl, new NamedRefProjector<>(false));
                  lv.extras.set(
                      e ->
                          e.withAttributeValue(
                              SystemAttributes.ATTRIBUTE_OUTLINE,
                              PropertyDefaults.BORDER_GRAY_SOLID_1));
                  // Each view is injected into the column as it is created, so the on-screen order
                  // matches the list order.
                  sortLists.children().inject(lv);
                  return lv;
                })
            .collect(IList.<ListView<NamedRef>>collector());

    // Stretches every list view to fill both the width and the height of the column.
    sortLists
        .children()
        .forEach(
            s ->
                s.extras.set(
                    e ->
                        e.withAttributeValue(
                                SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
                            .withAttributeValue(
                                SystemAttributes.ATTRIBUTE_V_ALIGN_PREF, VAlign.FILL_HEIGHT)));

    VBox sortButtons = createSortButtons(listViews, lists);
    HBox root = HBox.of(sortLists, sortButtons);
    root.flexible.set(sortButtons);
    root.extras.set(
        e ->
            e.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
                .withAttributeValue(
                    SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,
                    PropertyDefaults.COLOR_DEFAULT_BACKGROUND)
                .withAttributeValue(
                    SystemAttributes.ATTRIBUTE_OUTLINE, PropertyDefaults.BORDER_BLUE_SOLID_1));
    return root;
  }

  private static VBox createSortButtons(
      @NotNull IList<ListView<NamedRef>> listViews, @NotNull IList<WList<NamedRef>> lists) {
    CheckBox alwaysSort = CheckBox.of(UILocale.translate_en("Always sort alphabetically"), false);

    Button sortAlphabetically =
        Button.of(Button.Type.COMPONENT_SECONDARY, resourceUri("sort_az_descending.svg"));

    sortAlphabetically.text.set(RichText.of("Alphabetisch"));

    // Sorts every wrapped list by name, whichever view holds the selection.
    sortAlphabetically.onFire(
        e -> lists.forEach(list -> list.sort(Comparator.comparing(NamedRef::name))));

    // Shared enabled states for Up and Down. Both start disabled because no view has a selection
    // yet.
    WObject<EnabledPolicy> upPolicy = WObject.of(EnabledPolicy.DISABLED);
    WObject<EnabledPolicy> downPolicy = WObject.of(EnabledPolicy.DISABLED);
    listViews.forEach(
        lv ->
            lv.selection.onChanged(
                e -> {
                  // When a view gains a selection, the other views are cleared so at most one view
                  // holds one. Both policies are recomputed on every change, including when a
                  // selection is cleared.
                  if (e.newValue().isPresent()) {
                    deselectOthers(listViews, lv);
                  }
                  upPolicy.set(upPolicy(listViews));
                  downPolicy.set(downPolicy(listViews));
                }));

    Button sortUp = Button.of(Button.Type.COMPONENT_SECONDARY, resourceUri("sort_up.svg"));
    sortUp.text.set(RichText.of(UILocale.translate_en("Up")));
    sortUp.enabledPolicy.bindTo(upPolicy);
    sortUp.onFire(e -> moveUp(listViews, lists));

    Button sortDown = Button.of(Button.Type.COMPONENT_SECONDARY, resourceUri("sort_down.svg"));
    sortDown.text.set(RichText.of(UILocale.translate_en("Down")));
    sortDown.enabledPolicy.bindTo(downPolicy);
    sortDown.onFire(e -> moveDown(listViews, lists));

    VBox buttons = VBox.of(alwaysSort, sortAlphabetically, sortUp, sortDown);
    buttons.extras.set(
        e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));

    applyButtonStyle(sortAlphabetically, sortUp, sortDown);

    return buttons;
  }

  private static void applyButtonStyle(Button... buttons) {
    for (Button b : buttons) {
      b.extras.set(
          e ->
              e.withAttributeValue(
                      SystemAttributes.ATTRIBUTE_BORDER,
                      LineBorder.of(SolidStroke.of(Color.GRAY)))
                  .withAttributeValue(
                      SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.GAP_HALF, Quantum.GAP_2))
                  .withAttributeValue(
                      SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));
    }
  }

  @SuppressWarnings("UnnecessaryLocalVariable")
  private static void moveUp(
      @NotNull IList<ListView<NamedRef>> listViews, @NotNull IList<WList<NamedRef>> lists) {

    // Up is enabled only while a view has a selection, so a missing selection here fails the state
    // check.
    ListView<NamedRef> selectedView = findSelectedView(listViews);
    Checks.checkStateNotNull(selectedView, "called up without selection");

    ListSelection range = selectedView.selection.get();
    range
        .ranges()
        .ranges
        .forEach(
            (IndexRange r) -> {
              // Moves each selected range one place toward the start of the matching wrapped list.
              // For example, a range covering indices 2..3 moves its two items to start at index
              // 1.
              lists.get(listViews.indexOf(selectedView)).move(r.first(), r.first() - 1, r.length());
            });
  }

  private static void moveDown(
      @NotNull IList<ListView<NamedRef>> listViews, @NotNull IList<WList<NamedRef>> lists) {
    ListView<NamedRef> selectedView = findSelectedView(listViews);
    Checks.checkStateNotNull(selectedView, "called up without selection");

    ListSelection range = selectedView.selection.get();
    int listIndex = listViews.indexOf(selectedView);
    range
        .ranges()
        .ranges
        .forEach(
            (IndexRange r) -> {
              // Works like moveUp but shifts one place toward the end, so a range covering 2..3
              // moves to start at 3.
              lists.get(listIndex).move(r.first(), r.first() + 1, r.length());
            });
  }

  /**
   * Up is enabled only when the selection starts after the first row. A selection starting at
   * index 0 disables it, and one starting at index 1 enables it.
   */
  private static EnabledPolicy upPolicy(IList<ListView<NamedRef>> listViews) {
    ListView<NamedRef> selectedView = findSelectedView(listViews);
    return (selectedView != null && selectedView.selection.get().first() > 0)
        ? EnabledPolicy.INHERITED
        : EnabledPolicy.DISABLED;
  }

  /**
   * INHERITED when the last selected index is below the last index. With 5 rows, the last selected
   * must be at most 3.
   */
  private static EnabledPolicy downPolicy(IList<ListView<NamedRef>> listViews) {
    ListView<NamedRef> selectedView = findSelectedView(listViews);
    // Compares the last selected index with the row count of the list shown by the selected view.
    return (selectedView != null && selectedView.selection.get().last() < selectedView.list.get().size() - 1)
        ? EnabledPolicy.INHERITED
        : EnabledPolicy.DISABLED;
  }

  private static @Nullable ListView<NamedRef> findSelectedView(
      @NotNull IList<ListView<NamedRef>> listViews) {
    // Views whose selection property is null are skipped. Any view with a present selection
    // counts.
    IList<ListView<NamedRef>> found =
        listViews
            .filter(lv -> lv.selection != null && lv.selection.get().isPresent())
            .collect(IList.<ListView<NamedRef>>collector());

    // deselectOthers keeps the selection in at most one view, and this assertion checks that when
    // assertions are enabled.
    assert found.size() <= 1 : "found more than one selected list view";
    return found.firstOrNull();
  }

  private static void deselectOthers(
      @NotNull IList<ListView<NamedRef>> listViews, ListView<NamedRef> selectedView) {
    for (ListView<NamedRef> lv : listViews) {
      if (lv != selectedView) {
        // Clearing another view changes its selection, which runs that view's listener and
        // recomputes the policies.
        lv.selection.set(ListSelection.EMPTY);
      }
    }
  }

  private static HBox createButtonRow(
      @NotNull Dialog dialog,
      @NotNull IList<IList<? extends NamedRef>> lists,
      @NotNull IList<WList<NamedRef>> wrappedLists,
      @NotNull Consumer<IList<IIntList>> callback) {

    // OK first hides the dialog, then hands the computed order to the callback.
    Button ok = Button.of(Button.Type.PAGE_APPROVE, RichText.of(Locale.translate_en("OK")));
    ok.onFire(
        e -> {
          dialog.hide();
          callback.accept(computeOrder(lists, wrappedLists));
        });

    Button cancel = Button.of(Button.Type.PAGE_REJECT, RichText.of(Locale.translate_en("Abort")));
    // Cancel only hides the dialog, and the callback is not called.
    cancel.onFire(e -> dialog.hide());

    HBox root = HBox.of(ok, cancel);
    root.extras.set(
        e ->
            e.withAttributeValue(
                    SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, Color.RED));

    return root;
  }

  private static Uri resourceUri(@NotNull String resource) {
    return Uri.ofResource("com.calnolio.document_resource", resource);
  }

  /**
   * For each list i, builds an int array whose entry j is the index, in the reordered list, of the
   * element that was originally at j. Elements are matched by reference. Example: original [A, B,
   * C] reordered to [C, A, B] gives [1, 2, 0].
   */
  private static IList<IIntList> computeOrder(
      @NotNull IList<IList<? extends NamedRef>> lists,
      @NotNull IList<WList<NamedRef>> wrappedLists) {
    IListBuilder<IIntList> builder = IListBuilder.ofInitialCapacity(lists.size());
    for (int i = 0; i < lists.size(); i++) {
      RList<? extends NamedRef> oldList = lists.get(i);
      RList<NamedRef> newList = wrappedLists.get(i);
      // Holds one entry per element of the original list.
      int[] newOrder = new int[oldList.size()];
      for (int j = 0; j < oldList.size(); j++) {
        NamedRef r = oldList.get(j);
        // Reference comparison keeps equal but distinct NamedRef objects apart.
        newOrder[j] = newList.indexOfFirstMatch(arg -> arg == r);
      }
      builder.inject(IIntList.of(newOrder));
    }

    return builder.build();
  }
}
