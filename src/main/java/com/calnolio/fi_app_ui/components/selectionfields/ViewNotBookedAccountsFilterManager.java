/*
 * Keeps one active tree filter for account pickers and lets a toggle button switch it between
 * plain named entries and the consolidation filter. Trees passed through applyFilter are wrapped
 * so that they follow every later change of activeFilter. The constructor starts chained
 * asynchronous loads: first the booked consolidation areas per account, then, when both a group
 * and an actor API are given, the group's consolidation scope tree. consolidationFilter is created
 * only once the first load has completed. The toggle action keeps the popup's expanded nodes and
 * focus across a filter switch.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.binding.TrivialBinding;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.io.Uri;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.window.TooltipShow;
import com.calnolio.component.control.button.ToggleButton;
import com.calnolio.component.control.combobox.TreeTabPopupAction;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.FiCoActorApi;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.BookedAreasType;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.bindings.TreeBinding;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.elementfilter.EmptyNameFilter;
import com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Switches account trees between two filters. EmptyNameFilter.NAMED shows every named entry.
 * consolidationFilter shows only those accounts whose booked consolidation areas overlap the
 * group's consolidation scope.
 */
@EnhancedBySuperJava
final class ViewNotBookedAccountsFilterManager {
	private static final @UIText(UIText.Language.EN) String postingsOnlyText = "Currently only accounts with postings are displayed.";
	private static final @UIText(UIText.Language.EN) String allAccountsText = "All accounts are displayed.";
	private static final Uri filterIconUri = Uri.ofResource("com.calnolio.document_resource", "material/filter-outline.svg");

	
	private final @NotNull CategoryApi categoryApi;
	private final @Nullable GroupRef groupRef;
	/**
	 * Starts with the named-entries filter, so every named entry is shown until the button is
	 * first fired.
	 */
	private final @NotNull WOptional<Predicate<NamedRef>> activeFilter = WOptional.of(EmptyNameFilter.NAMED);
	private RMap<AccountRef, RSet<Ref>> bookedAreasByAccount;
	private @Nullable RTree<NamedRef> consolidationScopeTree;
	private Predicate<NamedRef> consolidationFilter;
	
	private @Nullable TooltipShow tooltipShow;
	
	ViewNotBookedAccountsFilterManager(@NotNull CategoryApi categoryApi, @Nullable GroupRef groupRef, @Nullable FiCoActorApi ficoApi) {
		this.categoryApi = categoryApi;
		this.groupRef = groupRef;
		
		categoryApi.usageApi()
		.getAccountToBookedFinancialAreaMap(BookedAreasType.CONSOLIDATION_AREAS)
		.thenDontWait(result -> {
			bookedAreasByAccount = result;
			bookedAreasByAccount.onMapChanged(e -> { });
			loadConsolidationScopesOfGroup(ficoApi);
			// The filter is built right after the scope lookup is started, not after it finishes.
			// It reads consolidationScopeTree when it tests an entry and passes every named
			// account while that tree is still null.
			consolidationFilter = createConsolidationFilter();
		});
	}

	@NotNull 
	TreeTabPopupAction<NamedRef> createToggleAction() {
        // Each call of the action builds its own button, but all of them share activeFilter and
        // this manager's tooltip state.
        return (treeSupplier, popupTreeViewSupplier) -> {

            final ToggleButton filterToggle = ToggleButton.of(filterIconUri, false);
            setVisibility(filterToggle);
            // The tooltip view is rebuilt on each hover so its text matches the current filter,
            // though a tooltip that is already open is only extended.
            filterToggle.onHover(e -> showTooltip(filterToggle, createTooltipView()));
            filterToggle.onFire(e -> {
                final TreeView<NamedRef> treeView = popupTreeViewSupplier.get();
                // Expansion is captured by payload before the switch, because restoring looks
                // nodes up by payload in the tree read after the switch.
                final RSet<NamedRef> preToggleExpandedNodes = collectExpandedNodes(treeView);

                toggleFilter();

                final RTree<NamedRef> tree = treeSupplier.get(); //only get tree after update
                restoreExpandedNodes(treeView, tree, preToggleExpandedNodes);
                focusRootNode(treeView, tree);
            });
            filterToggle.focusable.set(false);

            return filterToggle;
        };
    }

	@NotNull
	RTree<NamedRef> applyFilter(@NotNull RTree<NamedRef> tree) {
		// The modification starts from the current filter and then follows activeFilter. A change
		// to an empty value is ignored, so the last present filter stays in effect.
		var filter = new TreeFilterModification<>(tree, activeFilter.get());
		activeFilter.onChanged(event -> {
            if (event.isNewValuePresent()) {
                filter.setFilterCondition(event.newValue());
            }
        });
		Consumer<TreeChangeEvent> treeObserver = event -> {};
		return TreeBinding.modifyTree(TrivialBinding.of(tree), filter).value()
				.onTreeChanged(treeObserver)
				.offTreeChanged(treeObserver);
	}
	
	private Component createTooltipView() {
        var tooltipView = RichTextView.of(UILocale.translate_en((isFilterToggled()) ? postingsOnlyText : allAccountsText));
        tooltipView.presentTag(CalnoLioClassicStyleSheet.TAG_TOOLTIP);
        return tooltipView;
    }
	
	/**
	 * A missing tree view gives an empty set, so nothing is restored later.
	 */
	private RSet<NamedRef> collectExpandedNodes(@Nullable TreeView<NamedRef> treeView) {
        return (treeView == null ? WSet.<NamedRef>of() : 
            treeView.expandedNodes()
                .map(RNode::payload)
                .collect(WSet.collector()));
    }
	
	private void restoreExpandedNodes(@Nullable TreeView<NamedRef> treeView, @Nullable RTree<NamedRef> newTree, RSet<NamedRef> expandedPayloads) {
        // Only payloads still present in the new tree are expanded again, and the root is skipped
        // while it is hidden. For example, a node expanded before the switch whose entry is
        // filtered out afterwards is not restored.
        if (treeView != null && newTree != null)
            for (NamedRef payload : expandedPayloads)
                if (newTree.contains(payload) && (treeView.rootVisible.isTrue() || !payload.equals(newTree.root().payload())))
                    treeView.expand(newTree.node(payload));
    }

    private void focusRootNode(@Nullable TreeView<NamedRef> treeView, @Nullable RTree<NamedRef> newTree) {
        if (treeView != null && newTree != null)
           Cinema.current().scheduleOnPulse(() -> {
               var root = newTree.root();
               if (treeView.rootVisible.isFalse()) root = root.children().firstOrNull();
               if (root != null) treeView.requestFocus(root);
           });
    }
	
	private void setVisibility(ToggleButton filterToggle) {
		// Without a group the button stays hidden. Otherwise it is shown only when the permission
		// check succeeds, and when permission is missing it is also set to selected.
		if (groupRef == null)
            filterToggle.visible.set(false);
		else
			categoryApi.usageApi().hasViewNotBookedAccountsPermission()
			.thenDontWait(permissionHeld -> {
				filterToggle.visible.set(permissionHeld);
	            if (!permissionHeld) {
	                filterToggle.selected.set(true);
	            }
			});
	}
	
	private void loadConsolidationScopesOfGroup(@Nullable FiCoActorApi ficoApi) {
		if (groupRef != null && ficoApi != null) {
			// The group is looked up first because the scope tree is requested with a NamedRef
			// built from the group's ref. The result is stored whenever it arrives.
			ficoApi.lookupGroup(groupRef)
			.thenDontWait(group -> {
				ficoApi.consolidationScopeTree(NamedRef.of(group.ref()))
				.thenDontWait(result -> consolidationScopeTree = result);
			});
		}
	}
	
	private @NotNull Predicate<NamedRef> createConsolidationFilter() {
		// Unnamed entries are rejected, and entries that are not accounts always pass. An account
		// passes only if it has booked areas that share at least one ref with the scope tree. For
		// example, scope refs {A, B} with booked areas {B} pass, while booked areas {C} or a
		// missing map entry fail.
		return payload -> {
			if (!EmptyNameFilter.NAMED.test(payload)) return false;
			
			if (payload.getRef() instanceof AccountRef && consolidationScopeTree != null) {
				var accountRef = (AccountRef) payload.getRef();
				if (bookedAreasByAccount.containsKey(accountRef)) {
					var bookedAreaRefs = bookedAreasByAccount.get(accountRef);
					
					// The set of scope refs is rebuilt on every call of the predicate.
					var scopeRefs = consolidationScopeTree.nodes().<Ref>map(node -> node.payload().getRef()).collect(WSet.collector());
					return hasOverlap(scopeRefs, bookedAreaRefs);
				} else
					return false;
			} else
				return true;
		};
    }
	
	private boolean hasOverlap(@NotNull RSet<Ref> set1, @NotNull RSet<Ref> set2) {
        // If either set is empty there is no overlap; otherwise the scan ends at the first shared
        // ref.
        if (set1.isEmpty() || set2.isEmpty())
            return false;

        for (Ref ref : set1) 
        	if (set2.contains(ref)) return true;

        return false;
    }
	
	private void toggleFilter() {
		// Switches to whichever of the two filters is not active.
		activeFilter.set(isFilterToggled() ? EmptyNameFilter.NAMED : consolidationFilter);
	}
	
	private boolean isFilterToggled() {
		// A lambda compares by identity here. This is true only while the exact instance stored in
		// consolidationFilter is active.
		return activeFilter.get().equals(consolidationFilter);
	}
	
	private void showTooltip(Component onComponent, @NotNull Component tooltipView) {
		if (tooltipShow != null) {
			tooltipShow.prolongate();
		} else {
			tooltipShow = TooltipShow.of(onComponent, tooltipView, () -> tooltipShow = null);
		}
    }
}
