/*
 * Builds a small toggle button that shows or hides the root node of a tree popup, in two forms:
 * one tied to a tree view that already exists, and one that looks the tree view up only when the
 * button is clicked. Both buttons come from createToggleButton, which adds the folder icon, keeps
 * the button from taking focus and shows a tooltip on hover. The tooltipShow field is shared by
 * every button this instance creates, so only one tooltip is tracked at a time.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.io.Uri;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.window.TooltipShow;
import com.calnolio.component.control.button.ToggleButton;
import com.calnolio.component.control.combobox.TreePopupAction;
import com.calnolio.component.control.combobox.TreeTabPopupAction;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.styling.PropertyDefaults;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class ToggleRootFolderAction implements TreePopupAction<NamedRef>, TreeTabPopupAction<NamedRef> {
	private static final @UIText(UIText.Language.EN) String rootToggleText = "Display or hide root";
	private static final @NotNull Uri folderIconUri = Uri.ofResource("com.calnolio.document_resource", "folder_blue.svg");
	
	private TooltipShow tooltipShow;

    public Component createPopupAction(TreeView<NamedRef> treeView) {
        final ToggleButton toggleRootFolderButton = createToggleButton();

        // The button starts in the tree view's current state. Each fire then copies the button's
        // own selected state into rootVisible, so the two stay equal as long as only this button
        // changes it.
        toggleRootFolderButton.selected.set(treeView.rootVisible.isTrue());
        toggleRootFolderButton.onFire(e -> treeView.rootVisible.set(toggleRootFolderButton.selected.isTrue()));

        return toggleRootFolderButton;
    }

	@Override
	public Component createPopupAction(Supplier<@Nullable RTree<NamedRef>> treeSupplier, Supplier<@Nullable TreeView<NamedRef>> popupTreeViewSupplier) {
		final ToggleButton toggleRootFolderButton = createToggleButton();

		toggleRootFolderButton.onFire(new Consumer<FireEvent>() {
			@Override
			public void accept(FireEvent e) {
				// The tree view is fetched when the button is clicked and may be null, in which
				// case the click changes nothing.
				final TreeView<NamedRef> treeView = popupTreeViewSupplier.get();
				if (treeView != null) {
					// Here the root visibility is flipped directly, and the button's selected
					// state is synced from it afterwards rather than the other way round.
					treeView.rootVisible.set(treeView.rootVisible.isFalse());

					// The handler is detached while selected is written and reattached right
					// after, so the sync is made without this handler registered.
					toggleRootFolderButton.offFire(this);
					toggleRootFolderButton.selected.set(treeView.rootVisible.isTrue());
					toggleRootFolderButton.onFire(this);
				}
			}
		});
		return toggleRootFolderButton;
	}
	
	private void showTooltip(Component onComponent, @NotNull Component tooltipView) {
		// A hover while a tooltip is open only extends that tooltip. The close callback resets the
		// field, so the next hover builds a new tooltip.
		if (tooltipShow != null) {
			tooltipShow.prolongate();
		} else {
			tooltipShow = TooltipShow.of(onComponent, tooltipView, () -> tooltipShow = null);
		}
    }

    @NotNull
    private ToggleButton createToggleButton() {
    	// Each button gets its own tooltip view, but showTooltip ignores it whenever a tooltip is
    	// already open.
    	var tooltipView = RichTextView.of(UILocale.translate_en(rootToggleText));
		tooltipView.extras.set(b -> b.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.PX_2)
				.withAttributeValue(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.BORDER_BLACK_SOLID_1));
		
        final ToggleButton toggleRootFolderButton = ToggleButton.of(folderIconUri, true);
        toggleRootFolderButton.focusable.set(false);
        toggleRootFolderButton.onHover((e) -> showTooltip(toggleRootFolderButton, tooltipView));
        
        return toggleRootFolderButton;
    }
}
