/*
 * Configures the shared context menu for a tree of transaction-type elements. Cut, copy and paste
 * are always off, and delete works only on transaction types and categories. Non-folder elements
 * get a rename dialog. The "New" submenu appears on folders, on any group and on categories
 * without group children. Sortable children come from the transaction-type API as a single list,
 * new orders are written back through it, and the tree is read only to find a category's group
 * children.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.dimensionsupport.CreateElementAction;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class TransactionTypePopupBuilder<T extends NamedRef> extends AbstractContextMenuBuilder<T> {
    private final TransactionTypeApi transactionTypeApi;
    /**
     * Tree holding the elements; used to look up a node's children when deciding on new actions.
     */
    private final RTree<T> tree;

    public TransactionTypePopupBuilder(
            TransactionTypeApi transactionTypeApi,
            RTree<T> tree,
            UIContext uiContext) {
        super(uiContext);
        this.transactionTypeApi = transactionTypeApi;
        this.tree = tree;
    }

    @Override
    boolean canCut(T element) {
        return false;
    }

    @Override
    boolean canCopy(T element) {
        return false;
    }

    @Override
    ShowPropertiesOperation propertiesOperation(T clickedElement) {
        // Folders get no properties group; every other element gets a rename button.
        if (clickedElement.getRef() instanceof FolderRef) {
            return null;
        } else {
            return new ShowPropertiesOperation() {
                @Override
                protected Promise<Void> showDialog(@NotNull Surface surface) {
                    return uiContext.dimensionSupportFacade()
                            .transactionTypeFacade()
                            .renameDialog(surface, clickedElement, transactionTypeApi);
                }

                @Override
                protected boolean rename() {
                    return true;
                }
            };
        }
    }

    @Override
    PasteOperation<T> pasteOperation() {
        return PasteOperation.disabled();
    }

    @Override
    DeleteOperation<T> deleteOperation() {
        return new DeleteOperation<>() {
            @Override
            Promise<Void> deleteElement(@NotNull Surface surface, @NotNull T element) {
                // Each supported ref kind has its own API call. Any other kind yields a failed
                // bad-request promise, which DeleteOperation shows in its error dialog.
                if (element.getRef() instanceof TransactionTypeRef) {
                    return transactionTypeApi.deleteTransactionType((TransactionTypeRef) element.getRef());
                } else if (element.getRef() instanceof TransactionTypeCategoryRef) {
                    return transactionTypeApi.deleteTransactionTypeCategory((TransactionTypeCategoryRef) element.getRef());
                }
                return Promise.<Void>failed(Failure.badRequest("Unhandled type!"))
                        .comment(TransactionTypePopupBuilder.class, "deleteElement", "TransactionTypePopupBuilder.java", 92);
            }

            @Override
            boolean canDelete(@NotNull T element) {
                return element.getRef() instanceof TransactionTypeRef
                        || element.getRef() instanceof TransactionTypeCategoryRef;
            }
        };
    }

    @Override
    NewActionProvider<T> newActionProvider() {
        return new TransactionTypeNewActionProvider();
    }

    @Override
    SortOperation<T> sortOperation() {
        return new SortOperation<>() {
            @Override
            Promise<IList<IList<? extends NamedRef>>> getChildrenListsToSort(@NotNull T target) {
                // IList::of wraps the single children list into a one-element list of lists, so
                // the builder checks just that list's size.
                return transactionTypeApi.getSortableChildren(target)
                        .thenMap(IList::of);
            }

            @Override
            Promise<Void> orderChildren(@NotNull T target, @NotNull IList<IIntList> toApply) {
                // Only the first index list is sent, matching the single list returned by
                // getChildrenListsToSort.
                assert toApply.isPresent() : "Order operation requires new indices!";
                return transactionTypeApi.orderChildren(target, toApply.first());
            }

            @Override
            Promise<Void> showDialog(@NotNull T target, Surface surface) {
                return Promise.<Void>failed(Failure.badRequest("No sorting for transaction types!"))
                        .comment(TransactionTypePopupBuilder.class, "showDialog", "TransactionTypePopupBuilder.java", 122);
            }
        };
    }

    @EnhancedBySuperJava
    private final class TransactionTypeNewActionProvider extends NewActionProvider<T> {
        @Override
        boolean canCreate(@NotNull T element) {
            // For example, a category whose node has one group child is neither a folder nor
            // empty, so it gets no submenu.
            return isFolder(element.getRef()) || isEmptyCategoryOrGroup(element);
        }

        @Override
        @NotNull
        IList<CreateElementAction> getActions(@NotNull T element) {
            // The empty category or group case is checked first, and gets actions for the target
            // chosen by getNewActionsTarget. A ref that matches neither this case nor a folder
            // throws.
            if (isEmptyCategoryOrGroup(element)) {
                return uiContext.dimensionSupportFacade()
                        .transactionTypeFacade()
                        .getNewActions(getNewActionsTarget(element), transactionTypeApi);
            } else if (isFolder(element.getRef())) {
                return uiContext.dimensionSupportFacade()
                        .transactionTypeFacade()
                        .getNewActions(element.getRef(), transactionTypeApi);
            }
            throw new IllegalArgumentException("Unhandled type!");
        }

        /**
         * Groups always qualify, regardless of their children; categories qualify only when
         * hasNoChildren holds.
         */
        private boolean isEmptyCategoryOrGroup(T element) {
            return ((element.getRef() instanceof TransactionTypeCategoryRef) && hasNoChildren(element))
                    || (element.getRef() instanceof TransactionTypeGroupRef);
        }

        private boolean hasNoChildren(T element) {
            // Counts only group children, so a category whose children are all of other kinds
            // still counts as empty.
            return groupChildren(element).count() == 0L;
        }

        /**
         * A group, or a category without group children, is its own target; otherwise the first
         * group child's ref is used. The result is cast unchecked to the caller's type.
         */
        private <U extends Ref> U getNewActionsTarget(T element) {
            if (element.getRef() instanceof TransactionTypeGroupRef) {
                return (U) element.getRef();
            } else if (element.getRef() instanceof TransactionTypeCategoryRef) {
                assert isEmptyCategoryOrGroup(element);
                if (hasNoChildren(element)) {
                    return (U) element.getRef();
                } else {
                    RNode<T> group = groupChildren(element)
                            .first();
                    return (U) group.payload()
                            .getRef();
                }
            }
            throw new IllegalArgumentException("Item " + element + " not supported!");
        }

        @NotNull
        private ObjectIterable<RNode<T>> groupChildren(T element) {
            // Looks up the element's node in the tree and keeps the direct children whose payload
            // ref is a group.
            return tree.node(element)
                    .children()
                    .filter(c -> c.payload()
                            .getRef() instanceof TransactionTypeGroupRef);
        }

        private boolean isFolder(Ref ref) {
            return ref instanceof FolderRef;
        }
    }
}
