/*
 * Wraps a ListView over a writable list of Beamable items and turns it into a row editor: adding
 * through a pluggable handler, deleting, moving one contiguous block up or down, and copying to
 * and pasting from the clipboard. The constructor builds the view with a ListCellProjector, which
 * tags each row's cells and binds the Down and Tab keys to append an empty row. It then derives
 * the canMoveUp and canMoveDown flags from the selection and calls configure, which wires the
 * header, placeholder, actions, keys and context menu. Toolbar buttons, menu entries, key bindings
 * and list actions all end in the same private methods, which change the items list directly. The
 * header, placeholder, add handler and empty-row supplier live in observable optionals, so they
 * can be set after construction.
 */
package com.calnolio.fi_app_ui.components.listeditor;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IndexRange;
import com.calnolio.base.collection.list.IndexRanges;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.Scotty;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.TabularHBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.listview.ListActionEvent;
import com.calnolio.component.control.listview.ListSelectionMode;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.menu.ContextMenu;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.MenuGroup;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.RequestPopupEvent;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.components.misc.ImageFactory;
import com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.calnolio.component.css.Actions.COPY;
import static com.calnolio.component.css.Actions.CUT;
import static com.calnolio.component.css.Actions.PASTE;
import static com.calnolio.document.css.SystemActions.FOCUS_NEXT;
import static com.calnolio.document.css.SystemActions.FOCUS_PREVIOUS;
import static com.calnolio.document.event.Key.KEY_DOWN;
import static com.calnolio.document.event.Key.KEY_INSERT;
import static com.calnolio.document.event.Key.KEY_LEFT;
import static com.calnolio.document.event.Key.KEY_RIGHT;
import static com.calnolio.document.event.Key.KEY_TAB;
import static com.calnolio.document.event.KeyStroke.down;
import static com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet.ACTION_ADD_ITEM;
import static com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet.ACTION_DELETE_ITEM;
import static com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet.ACTION_MOVE_DOWN;
import static com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet.ACTION_MOVE_UP;

@SuppressWarnings("WeakerAccess")
@EnhancedBySuperJava
public final class ListEditor<T extends Beamable> {

	public ListEditor(@NotNull Class<T> itemClass, @NotNull WList<T> items, @NotNull Projector<T, ListViewElement> itemProjector) {
		this.itemClass = itemClass;
		this.items = items;
		// Each row component comes from the caller's projector and is then post-processed by
		// ListCellProjector.
		this.listView = ListView.of(items, new ListCellProjector<>(itemProjector));
		// True only for exactly one selected range that does not start at row 0; for example rows
		// 2..3 give true and rows 0..1 give false.
		this.canMoveUp = listView.selection.mapToBoolean(
			s -> isSingleRange(s) && s.first() > 0
		);
		// True only for one selected range that ends before the final row: with 5 rows, selecting
		// 1..2 gives 5 > 3, true, while selecting 3..4 gives 5 > 5, false. The -1 used for other
		// selections never matters, because the first operand is already false for them.
		this.canMoveDown = listView.selection.mapToBoolean(ListEditor::isSingleRange)
			.and(listView.listViewElements().sizeAsSolo().isGreaterThan(
				listView.selection.mapToInt(s -> isSingleRange(s) ? s.last() + 1 : -1)
			));

		// Must run last, since it binds to listView, header, placeholder and the two move flags
		// set above.
		configure();
	}

	public void setPasteValidator(@NotNull MessageStripValidator<T> pasteValidator) {
		this.pasteValidator = pasteValidator;
	}

	public void setMessageStrip(@Nullable MessageStrip messageStrip) {
		// A null argument removes any shown strip at once; otherwise a Movie keyed to this editor
		// and the name setMessageStrip shows the strip, pauses 3000 and clears it again.
		if (messageStrip == null) {
			listView.messageStrip.clear();
		} else {
			Movie.of(this, "setMessageStrip")
				.action(() -> listView.messageStrip.set(messageStrip))
				.pause(3000)
				.action(listView.messageStrip::clear)
				.show();
		}
	}

	/**
	 * Receives the component the add interaction is anchored on: the add button for the toolbar,
	 * the menu button's owner for the context menu, or the interaction source otherwise.
	 */
	@FunctionalInterface
	@EnhancedBySuperJava
	public interface ActionHandler {
		void handle(@NotNull Component parent);
	}

	/**
	 * Action id shared by every row component (Down key) and by the last cell of a row (Tab key);
	 * each binding routes it to its own handler.
	 */
	private static final Qid addEmptyItemAction = Qid.of("addEmptyItem");

	@NotNull
	private final Class<T> itemClass;

	@NotNull
	private final WList<T> items;

	@NotNull
	private final ListView<T> listView;

	@NotNull
	private final WOptional<TabularHBox> header = WOptional.of();

	@NotNull
	private final WOptional<Component> placeholder = WOptional.of();

	@NotNull
	private final WOptional<ActionHandler> addActionHandler = WOptional.of();

	@NotNull
	private final WOptional<Supplier<T>> emptyRowSupplier = WOptional.of();

	@NotNull
	private final RBoolean canMoveUp;

	@NotNull
	private final RBoolean canMoveDown;

	/**
	 * The default returns null for every row, which pasteRows treats as accepted, so pasting is
	 * unrestricted until a validator is set.
	 */
	private MessageStripValidator<T> pasteValidator = (list, item) -> null;

	@NotNull
	public Component root() {
		return listView;
	}

	@NotNull
	public ListView<T> listView() {
		return listView;
	}

	/** Sets a header that contains the list headers.
	 *  The last cell of the given header is combined with the default toolbar having the
	 *  add/delete/move buttons.
	 */
	@Contract("_ -> this")
	@NotNull
	public ListEditor<T> header(@NotNull TabularHBox header) {
		// The given header is itself altered once configure's binding picks it up: its last child
		// is replaced by a box holding that child and the toolbar.
		this.header.set(header);
		return this;
	}

	@Contract("_ -> this")
	@NotNull
	public ListEditor<T> placeholder(@NotNull Component placeholder) {
		this.placeholder.set(placeholder);
		return this;
	}

	@Contract("_ -> this")
	@NotNull
	public ListEditor<T> setAddActionSupplier(@NotNull ActionHandler handler) {
		this.addActionHandler.set(handler);
		return this;
	}

	@Contract("_ -> this")
	@NotNull
	public ListEditor<T> setEmptyRowSupplier(@NotNull Supplier<T> supplier) {
		this.emptyRowSupplier.set(supplier);
		return this;
	}

	private void configure() {
		// Multiple selection is what lets delete and copy act on several ranges at once.
		listView.selectionMode.set(ListSelectionMode.MULTIPLE);

		// add the header buttons to the header
		listView.header.bindTo(header.mapToOptional(this::addButtonsToHeader));

		// resolve the configured placeholder or fallback to a dash
		listView.placeholder.bindTo(
			placeholder.mapToRObject(this::orDashPlaceholder, orDashPlaceholder(null)).mapToOptional()
		);

		// Delete, move and copy are consumed whatever their outcome, so the event stops here even
		// when a move guard returns early; add is consumed only when a handler exists.
		listView.actions
			.inject(ACTION_ADD_ITEM, this::onAddAction)
			.inject(ACTION_DELETE_ITEM, itr -> itr.runAndConsume(this::deleteSelection))
			.inject(ACTION_MOVE_UP, itr -> itr.runAndConsume(this::moveSelectionUp))
			.inject(ACTION_MOVE_DOWN, itr -> itr.runAndConsume(this::moveSelectionDown))
			.inject(CUT, itr -> itr.runAndConsume(() -> {}))
			.inject(COPY, itr -> itr.runAndConsume(this::copySelection))
			.inject(PASTE, itr -> itr.runAndConsume(this::pasteRows));

		// Right and Left arrows move focus instead of being handled by the list, and Insert
		// triggers the same add action as the toolbar and the menu.
		listView.extras.set(e -> e
			.withInputMethods(FOCUS_NEXT,      down(KEY_RIGHT))
			.withInputMethods(FOCUS_PREVIOUS,  down(KEY_LEFT))
			.withInputMethods(ACTION_ADD_ITEM, down(KEY_INSERT))
		);

		// The context menu is rebuilt on every popup request, and list actions raised by the view
		// go to onListAction.
		listView.onPopupRequested(this::showContextMenu);
		listView.onListAction = this::onListAction;
	}

	@Nullable
	private Component addButtonsToHeader(@Nullable TabularHBox header) {
		// A null or empty header passes through unchanged; otherwise the last cell is taken out
		// and re-added inside an HBox followed by the toolbar, so the buttons sit in the header's
		// last column.
		if (header != null && !header.children().isEmpty()) {
			Component lastCell = header.children().extractAtReturningElement(header.children().size() - 1);
			header.children().inject(HBox.of(lastCell, createToolbar()));
		}

		return header;
	}

	@NotNull
	private RObject<Component> orDashPlaceholder(@Nullable Component customPlaceholder) {
		// With no custom placeholder, an empty list shows a single dash.
		return IObject.of(customPlaceholder == null ? TextView.of("-") : customPlaceholder);
	}

	@NotNull
	private Component createToolbar() {
		List<Component> buttons = new ArrayList<>();

		Button addButton = Button.of(Button.Type.COMPONENT_SECONDARY, Uri.ofResource("com.calnolio.document_resource", "sign_addition.svg"));
		// The handler is looked up when the button fires, so a handler set after the toolbar is
		// built is still used, and the add button itself is passed as the parent. The button is
		// hidden while no handler is set.
		addButton.onFire(e -> addActionHandler.getAsOptional().ifPresent(ch -> ch.handle(addButton)));
		addButton.visible.bindTo(addActionHandler.isPresentAsSolo());
		buttons.add(addButton);

		Button deleteButton = Button.of(Button.Type.COMPONENT_SECONDARY, Uri.ofResource("com.calnolio.document_resource", "sign_subtraction.svg"));
		// Delete is enabled whenever any row is selected, while the move buttons follow canMoveUp
		// and canMoveDown.
		deleteButton.enabledPolicy.bindTo(listView.selection.mapToObject(s -> s.isPresent() ? EnabledPolicy.INHERITED : EnabledPolicy.DISABLED));
		deleteButton.onFire(e -> deleteSelection());
		buttons.add(deleteButton);

		Button moveUpButton = Button.of(Button.Type.COMPONENT_SECONDARY, Uri.ofResource("com.calnolio.document_resource", "nav_up_green.svg"));
		moveUpButton.enabledPolicy.bindTo(canMoveUp.mapToObject(EnabledPolicy.INHERITED, EnabledPolicy.DISABLED));
		moveUpButton.onFire(e -> moveSelectionUp());
		buttons.add(moveUpButton);

		Button moveDownButton = Button.of(Button.Type.COMPONENT_SECONDARY, Uri.ofResource("com.calnolio.document_resource", "nav_down_green.svg"));
		moveDownButton.enabledPolicy.bindTo(canMoveDown.mapToObject(EnabledPolicy.INHERITED, EnabledPolicy.DISABLED));
		moveDownButton.onFire(e -> moveSelectionDown());
		buttons.add(moveDownButton);

		HBox toolbar = HBox.of(buttons.toArray(Component[]::new));
		// The whole toolbar is hidden while the list view lacks the enabled state.
		toolbar.visible.bindTo(listView.states.containsAsSolo(SystemStates.STATE_ENABLED));

		return toolbar;
	}

	private void showContextMenu(@NotNull RequestPopupEvent evt) {
		// Entries dispatch their action ids back to listView, so choosing one runs the same
		// handlers injected in configure.
		MenuGroup addDeleteGroup = MenuGroup.of(
			MenuButton.of(listView, ACTION_ADD_ITEM,
				IObject.of(Text.of(UILocale.translate_en("Add row"))),
				IOptional.of(ImageFactory.image("row_add.svg")),
				addActionHandler.isPresentAsSolo()
			),
			MenuButton.of(listView, ACTION_DELETE_ITEM,
				IObject.of(Text.of(UILocale.translate_en("Delete row"))),
				IOptional.of(ImageFactory.image("row_delete.svg")),
				addActionHandler.isPresentAsSolo(),
				listView.selection.mapToBoolean(ListSelection::isPresent)
			),
			MenuButton.of(listView, ACTION_MOVE_UP,
				IObject.of(Text.of(UILocale.translate_en("Move row up"))),
				IOptional.of(ImageFactory.image("nav_up_green.svg")),
				IBoolean.TRUE,
				canMoveUp
			),
			MenuButton.of(listView, ACTION_MOVE_DOWN,
				IObject.of(Text.of(UILocale.translate_en("Move row down"))),
				IOptional.of(ImageFactory.image("nav_down_green.svg")),
				IBoolean.TRUE,
				canMoveDown
			)
		);

		// The paste entry's flag is computed once, from the clipboard content at the moment the
		// menu opens, rather than bound; it matches what loadClipboardRows returns then.
		MenuGroup cutCopyPasteGroup = MenuGroup.of(
			MenuButton.of(listView, CUT,
				IObject.of(Text.of(UILocale.translate_en("Cut"))),
				IOptional.of(ImageFactory.image("cut.svg")),
				IBoolean.TRUE,
				IBoolean.FALSE
			),
			MenuButton.of(listView, COPY,
				IObject.of(Text.of(UILocale.translate_en("Copy"))),
				IOptional.of(ImageFactory.image("copy.svg")),
				IBoolean.TRUE,
				listView.selection.mapToBoolean(ListSelection::isPresent)
			),
			MenuButton.of(listView, PASTE,
				IObject.of(Text.of(UILocale.translate_en("Paste"))),
				IOptional.of(ImageFactory.image("paste.svg")),
				IBoolean.TRUE,
				loadClipboardRows().isEmpty() ? IBoolean.FALSE : IBoolean.TRUE
			)
		);

		// Marks this group as the final one for the style sheet.
		cutCopyPasteGroup.setId(CalnoLioClassicStyleSheet.TAG_LAST_MENU_GROUP);

		ContextMenu.of(listView, addDeleteGroup, cutCopyPasteGroup).show(evt);
	}

	/**
	 * Only delete, move up and move down are handled and consumed; any other event type is left
	 * unconsumed.
	 */
	private void onListAction(ListActionEvent<T> evt) {
		switch (evt.type) {
			case DELETE:
				deleteSelection();
				evt.consume();
				break;
			case MOVE_UP:
				moveSelectionUp();
				evt.consume();
				break;
			case MOVE_DOWN:
				moveSelectionDown();
				evt.consume();
				break;
		}
	}

	private void onAddAction(@NotNull Interaction i) {
		if (addActionHandler.isPresent()) {
			// For a menu button, the handler receives the component that owns the menu rather than
			// the menu entry itself.
			if (i.source instanceof MenuButton) {
				addActionHandler.get().handle(((MenuButton)i.source).owner);
			} else {
				addActionHandler.get().handle(i.source);
			}
			i.consume();
		}
	}

	private void addRowOnDown(@NotNull Interaction interaction) {
		int leadingIndex = listView.selection.get().leadingIndex();
		// Example: with 3 items, leading row 2 and a supplier set, a row is appended and index 3
		// is selected. The interaction is consumed only in this case, so a plain move to the next
		// row stays unconsumed.
		if (emptyRowSupplier.isPresent() && items.size() - 1 == leadingIndex) {
			items.inject(emptyRowSupplier.get().get());
			listView.selectAndFocus(items.size() - 1);
			interaction.consume();
		}
		// After an append, this index equals the old size and is now in range, so the new row is
		// selected again. Without an append from the last row, index 3 of 3 is out of range and
		// nothing moves.
		int index = leadingIndex + 1;
		if (index >= 0 && index < items.size()) {
			listView.selectAndFocus(index);
		}
	}

	/**
	 * A row is appended only if a supplier exists, this cell has focus and the leading selected
	 * row is the last one; otherwise the Tab interaction is left unconsumed.
	 */
	private void addRowOnTab(@NotNull Interaction interaction, @NotNull Component cell) {
		// insert new entry if focus on last cell of last selected row
		if (emptyRowSupplier.isPresent() &&
		cell.focusState.get() == FocusState.FOCUSED &&
		items.size() - 1 == listView.selection.get().leadingIndex()) {
			items.inject(emptyRowSupplier.get().get());
			listView.selectAndFocus(items.size() - 1);
			interaction.consume();
		}
	}

	/** Deletes all selected rows and selects the row that took the place of the former leading row, or the
	 *  last row if there is none. If no row remains after the deletion, the selection is left as it is. */
	private void deleteSelection() {
		ListSelection selection = listView.selection.get();
		// The selection is read before the extraction because it is still needed afterwards to
		// find the new leading row.
		IIntList indices = IIntList.of(selection.ranges());
		items.extractAllAt(indices);
		// Skipped when the list is now empty or nothing was selected, so selectAndFocus never
		// receives an index below zero.
		if (items.isPresent() && indices.isPresent()) {
			// if possible, select the row that follows the former leading row
			int indexAfterDeletion = Math.min(indexAfterDeletion(selection), items.size() - 1);
			listView.selectAndFocus(indexAfterDeletion);
			listView.requestFocus();
		}
	}

	/** Returns the leading index where the selection should move to as the selection is deleted.
	 *  Must not be called with an empty selection. */
	private int indexAfterDeletion(@NotNull ListSelection selection) {
		// Ranges are walked in stored order, and each range before the one holding the leading row
		// shifts that range's start down by its length. For example, ranges 0..1 and 5..6 with
		// leading row 6 give 5 - 2 = 3, the place the former row 7 moves to.
		int leadingIndex = selection.leadingIndex();
		int numDeletedBefore = 0;
		int leadingRangeFirst = 0;
		for (IndexRange range : selection.ranges().ranges) {
			if (range.contains(leadingIndex)) {
				leadingRangeFirst = range.first();
				break;
			}
			numDeletedBefore += range.length();
		}
		return leadingRangeFirst - numDeletedBefore;
	}

	/** Moves the selected rows up if there is a single selected range and the selection is not already at the
	 *  top of the table. */
	private void moveSelectionUp() {
		IndexRanges selectedRows = listView.selection.get().ranges();
		// Several ranges, or one range starting at row 0, leave the list untouched; an empty
		// selection has no range and also returns here.
		if (selectedRows.ranges.size() != 1 || selectedRows.first() == 0) {
			// moving up only allowed for a single selection range that needs to move
			return;
		}

		IndexRange selectedRange = selectedRows.ranges.get(0);
		// move gets the block's start, its new start and its length; for example rows 2..4 go to
		// start 1.
		items.move(selectedRange.first(), selectedRange.first() - 1, selectedRange.length());
	}

	/** Moves the selected rows down if there is a single selected range and the selection is not already at the
	 *  bottom of the table. If no rows are selected, nothing is moved. */
	private void moveSelectionDown() {
		IndexRanges selectedRows = listView.selection.get().ranges();
		// Same guard as for moving up, but applied to a block that already ends at the last row.
		if (selectedRows.ranges.size() != 1 || selectedRows.last() == items.size() - 1) {
			// moving down only allowed for a single selection range that needs to move
			return;
		}

		IndexRange selectedRange = selectedRows.ranges.get(0);
		// For example, rows 1..2 in a list of 5 go to start 2.
		items.move(selectedRange.first(), selectedRange.first() + 1, selectedRange.length());
	}

	private void copySelection() {
		IndexRanges selectedRows = listView.selection.get().ranges();
		// A single row is stored as an item of its own type, which loadClipboardRows reads back
		// through itemClass. Several rows, even across ranges, are stored as one IList, and an
		// empty selection stores nothing.
		if (selectedRows.ranges.size() == 1 && selectedRows.ranges.get(0).length() == 1) {
			// store a single selected row directly by its type
			Cinema.current().clipboard().save(Scotty.replicate(items.get(selectedRows.first())));
		} else if (selectedRows.isPresent()) {
			// if more than one row is selected, store the selected rows as one list
			Cinema.current().clipboard().save(
				IList.ofAll(selectedRows.mapToObject(row -> Scotty.replicate(items.get(row))))
			);
		}
	}

	private void pasteRows() {
		// Every row is checked against the current items before any is inserted, so one rejected
		// row stops the whole paste and shows the validator's strip; rows are not checked against
		// each other.
		IList<T> rows = loadClipboardRows();

		for (T row : rows) {
			MessageStrip messageStrip = pasteValidator.validate(items, row);
			if (messageStrip != null) {
				setMessageStrip(messageStrip);
				return;
			}
		}

		// Rows are added through injectAll, not at the selected position.
		items.injectAll(rows);
	}

	private IList<T> loadClipboardRows() {
		// A non-empty list whose elements are all instances of itemClass is used as it is.
		// Anything else, including an empty list, falls back to one stored item of itemClass, or
		// to an empty list when there is none.
		IList<T> replicas = Cinema.current().clipboard().load(IList.class);
		if (replicas != null && replicas.isPresent() && replicas.allMatch(itemClass::isInstance)) {
			// all elements in the list match itemClass
			return replicas;
		} else {
			T replica = Cinema.current().clipboard().load(itemClass);
			return (replica == null) ? IList.of() : IList.of(replica);
		}
	}

	private static boolean isSingleRange(@NotNull ListSelection selection) {
		// An empty selection counts as false, so neither move flag can be true without a
		// selection.
		return selection.isPresent() && selection.ranges().ranges.size() == 1;
	}

	@EnhancedBySuperJava
	private final class ListCellProjector<BEAMABLE extends Beamable> implements Projector<BEAMABLE, ListViewElement> {

		private final Projector<BEAMABLE, ListViewElement> delegate;

		private ListCellProjector(Projector<BEAMABLE, ListViewElement> delegate) {
			this.delegate = delegate;
		}

		@Override
		public @NotNull Projection<ListViewElement> project(@NotNull BEAMABLE element) {
			Projection<ListViewElement> projection = delegate.project(element);

			// Tag all children
			projection.component.children().forEach(c -> {
				c.presentTag(CalnoLioClassicStyleSheet.TAG_LIST_CELL);
				tagContainerChildren(projection, c);
			});
			// inject the local action handler that creates a new empty row below the row on pressing 'down' in the last row
			projection.component.actions.inject(addEmptyItemAction, ListEditor.this::addRowOnDown);
			projection.component.extras.set(e -> e.withInputMethods(ListEditor.addEmptyItemAction, down(KEY_DOWN)));
			return projection;
		}

		/** Applies list cell styling to the children of containers (HBox or VBox) */
		private void tagContainerChildren(Projection<ListViewElement> projection, Component component) {
			// Only one level of nesting is tagged; boxes inside a box are not descended into.
			if (component instanceof VBox) {
				tagCellChildren(projection, component, ((VBox) component).children());
			}
			if (component instanceof HBox) {
				tagCellChildren(projection, component, ((HBox)component).children());
			}
		}

		/** Applies the {@link CalnoLioClassicStyleSheet#TAG_LIST_CELL} tag to all children and checks if the container
		 *  is the last child of the row. If so, it configures the container's last child to create a new empty row */
		private void tagCellChildren(Projection<ListViewElement> projection, Component component, WListSet<Component> children) {
			children.forEach(c -> c.presentTag(CalnoLioClassicStyleSheet.TAG_LIST_CELL));
			if (!children.isEmpty()) {
				// we need to check, it the current component is the last child of the ListView
				// only then, we can register (below) to the TAB key:
				if (projection.component.children().last().equals(component)) {
					// Tab on this last inner cell calls addRowOnTab with the cell itself, so the
					// focus check is made on the cell that received the key.
					Component cellReference = children.last();
					cellReference.actions.inject(
						addEmptyItemAction, interaction -> addRowOnTab(interaction, cellReference)
					);
					cellReference.extras.set(e -> e.withInputMethods(ListEditor.addEmptyItemAction, down(KEY_TAB)));
				}
			}
		}
	}
}
