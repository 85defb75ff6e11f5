/*
 * Builds an editable list component whose rows each hold an optional reference to a consolidation
 * area of one group. The static factory stores the actor API, group, read-only flag and component
 * factory, and buildForList then builds a ListEditor. That editor renders rows through a
 * ConsolidationScopeListProjector and returns its root with the given label. Edits go straight
 * into the passed WList. A placeholder button and the add action each insert an empty entry, and a
 * paste validator rejects duplicates and references that are not consolidation scopes.
 */
package com.calnolio.fi_app_ui.components;

import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.TabularHBox;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.FiCoActorApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.listeditor.ListEditor;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStrips;
import com.calnolio.fi_app_ui.components.projectors.ConsolidationScopeListProjector;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
@EnhancedBySuperJava
public final class ConsolidationScopeListViewFactory {
  
  /**
   * Used as the header text and, translated, inside the paste error message.
   */
  @UIText(UIText.Language.EN)
  private static final String consolidationAreaLabel = "Consolidation area";
  
  private final FiCoActorApi actorApi;
  private final RBoolean readOnlyFlag;
  private final GroupRef groupRef;
  @NotNull
  private final ComponentFactory componentFactory;
  
  private ConsolidationScopeListViewFactory(final FiCoActorApi actorApi,
                                            final GroupRef groupRef,
                                            final RBoolean readOnlyFlag,
                                            final @NotNull ComponentFactory componentFactory) {
    this.actorApi = actorApi;
    this.readOnlyFlag = readOnlyFlag;
    this.groupRef = groupRef;
    this.componentFactory = componentFactory;
  }
  
  public static ConsolidationScopeListViewFactory createConsolidationScopeList(final FiCoActorApi actorApi,
                                                                               final GroupRef groupRef,
                                                                               final RBoolean readOnlyFlag,
                                                                               final @NotNull ComponentFactory componentFactory) {
    return new ConsolidationScopeListViewFactory(actorApi, groupRef, readOnlyFlag, componentFactory);
  }
  
  public Component buildForList(final WList<WOptional<NamedRef>> list) {
    // An empty label leaves the editor unlabelled.
    return buildForList("", list);
  }
  
  public Component buildForList(final String label, final WList<WOptional<NamedRef>> list) {
    // build returns the editor's root, so the label is set on the root component.
    final Component listEditor = build(list);
    listEditor.setLabel(label);
    return listEditor;
  }
  
  private Component build(final WList<WOptional<NamedRef>> list) {
    final Button addAreaButton = componentFactory.createButton(Button.Type.COMPONENT_PRIMARY, "Add entry");
    final TabularHBox header = TabularHBox.of(ListViewElementIndex.header(),
        componentFactory.createTextView(consolidationAreaLabel));
    
    
    // The projector gets a flag that holds true only while readOnlyFlag is false.
    final ConsolidationScopeListProjector projector =
        new ConsolidationScopeListProjector(actorApi, groupRef, componentFactory, readOnlyFlag.isEqualTo(false), list);
    
    // WOptional.class is a raw Class, so it is cast through Class<?> to the generic type; this
    // unchecked cast is why the class suppresses unchecked warnings.
    final ListEditor<WOptional<NamedRef>> listEditor = new ListEditor<>((Class<WOptional<NamedRef>>) (Class<?>) WOptional.class, list, projector)
        .header(header)
        .setEmptyRowSupplier(WOptional::of)
        .placeholder(addAreaButton);
    
    // Appends an empty entry at the end of the list, then gives the editor focus.
    addAreaButton.onFire(event -> {
      list.inject(WOptional.of());
      listEditor.root().requestFocus();
    });
    
    // With no selection the entry goes at the end; otherwise it goes right after the leading
    // selected row. For example, with 5 entries and leading index 2 it is inserted at index 3, and
    // with an empty selection at index 5.
    listEditor.setAddActionSupplier(parent -> {
      final ListSelection selection = listEditor.listView().selection.get();
      list.injectAt(selection.isEmpty() ? list.size() : selection.leadingIndex() + 1, WOptional.of());
    });
    
    // Returns null or a message strip. A present reference already in the list gets a no-duplicate
    // message with its name, while a duplicate empty optional gets null. A new present reference
    // that does not point to a ConsolidationScopeRef gets an error strip.
    listEditor.setPasteValidator((items, referenceToPaste) -> {
      if (items.contains(referenceToPaste)) {
        if (referenceToPaste.isPresent()) {
          return MessageStrips.noDuplicate(referenceToPaste.get().name());
        } else {
          return null;
        }
      } else {
        // The type check is on getRef() of the NamedRef, not on the NamedRef itself.
        if (referenceToPaste.isPresent() && !(referenceToPaste.get().getRef() instanceof ConsolidationScopeRef)) {
          return MessageStrip.of(MessageStrip.Type.ERROR,
              Text.of(UILocale.translate_en("Please choose an element of type '%s'!", UILocale.translate_en(consolidationAreaLabel))), false);
        }
        return null;
      }
    });
    
    return listEditor.root();
  }
  
}
