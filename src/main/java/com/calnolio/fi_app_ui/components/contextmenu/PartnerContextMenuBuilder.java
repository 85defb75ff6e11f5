/*
 * Supplies the context-menu operations for the partner tree by overriding the factory methods of
 * AbstractContextMenuBuilder, mostly with anonymous classes that share partnerApi and uiContext.
 * Paste, delete and ordering go straight to the API, while renaming, new actions and the sort
 * dialog go through the partner facade. Sorting works on a single child list, which is wrapped and
 * unwrapped to fit the base class's list-of-lists shape. The tree root gets no properties
 * operation, and folder creation is offered only on folders.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.dimensionsupport.CreateElementAction;
import com.calnolio.fi_app_ui.dimensionsupport.PartnerSupportFacade;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PartnerContextMenuBuilder<T extends NamedRef> extends AbstractContextMenuBuilder<T> {

    private final PartnerApi partnerApi;

    public PartnerContextMenuBuilder(@NotNull UIContext uiContext, PartnerApi partnerApi) {
        super(uiContext);
        this.partnerApi = partnerApi;
    }

    @Override
    PasteOperation<T> pasteOperation() {
        return new PasteOperation<T>() {

            @Override
            Promise<Void> paste(@NotNull Surface surface, @NotNull T element, @NotNull PasteType pasteType, Ref source) {
                // Unlike the adjustment-level delete, this builder's paste and delete hand the API
                // the element's ref rather than the element.
                return partnerApi.paste(element.getRef(), source, pasteType);
            }

            @Override
            boolean canPasteType(PasteType pasteType, Ref rootRef, Ref targetRef) {
                // A partner group may not be pasted into a folder; every other combination is left
                // to the inherited default check.
                if (targetRef instanceof FolderRef && rootRef instanceof PartnerGroupRef) {
                    return false;
                }
                return super.canPasteType(pasteType, rootRef, targetRef);
            }
        };
    }

    @Override
    DeleteOperation<T> deleteOperation() {
        return new DeleteOperation<T>() {
            @Override
            Promise<Void> deleteElement(@NotNull Surface surface, @NotNull T element) {
                return partnerApi.delete(element.getRef());
            }
        };
    }

    @Override
    NewActionProvider<T> newActionProvider() {
        return new PartnerCreateOperation();
    }

    @Override
    SortOperation<T> sortOperation() {
        return new SortOperation<T>() {
            @Override
            Promise<IList<IList<? extends NamedRef>>> getChildrenListsToSort(@NotNull T clickedElement) {
                // The API returns a single child list, which IList::of wraps as a one-element list
                // of lists to match the base signature.
                return partnerApi.getChildrenListToSort(clickedElement).thenMap(IList::of);
            }

            @Override
            Promise<Void> orderChildren(@NotNull T clickedElement, @NotNull IList<IIntList> order) {
                // Because getChildrenListsToSort always yields exactly one list, only the first
                // index list in order is used and any others are ignored.
                return partnerApi.orderChildren(clickedElement, order.get(0));
            }

            @Override
            Promise<Void> showDialog(@NotNull T clickedElement, Surface surface) {
                return uiContext.dimensionSupportFacade().partnerSupportFacade().showSortDialog(surface, clickedElement, partnerApi);
            }
        };
    }

    @Override
    @Nullable
    ShowPropertiesOperation propertiesOperation(T clickedElement) {
        // The root of the partner tree has no properties dialog
        RTree<NamedRef> partnerTree = partnerApi.partnerTree().value();
        NamedRef partnerGroup = partnerTree.payloadRoot();
        // Comparison is with the whole clicked element, not its ref; a null result here means the
        // menu has no properties entry for the root.
        if (partnerGroup.equals(clickedElement)) {
            return null;
        }
        return new ShowPropertiesOperation() {
            @Override
            protected Promise<Void> showDialog(@NotNull Surface surface) {
                return uiContext.dimensionSupportFacade().partnerSupportFacade()
                        .renameDialog(surface, clickedElement, partnerApi);
            }

            @Override
            protected boolean rename() {
                // Always true: partner elements only ever get a rename dialog.
                return true;
            }
        };
    }

    private final class PartnerCreateOperation extends NewActionProvider<T> {

        @Override
        boolean canCreate(@NotNull T clickedElement) {
            Ref ref = clickedElement.getRef();
            // Creation is offered only on partner groups and folders.
            return ref instanceof PartnerGroupRef || ref instanceof FolderRef;
        }

        @Override
        @NotNull
        IList<CreateElementAction> getActions(@NotNull T clickedElement) {
            Ref ref = clickedElement.getRef();
            // Facade actions are filtered: a folder keeps all of them, while any other element,
            // such as a partner group, loses the NEW_FOLDER action.
            return uiContext.dimensionSupportFacade().partnerSupportFacade().getNewActions(clickedElement,
                    partnerApi).filter(action -> ref instanceof FolderRef ||
                    !action.getActionId().equals(PartnerSupportFacade.NEW_FOLDER)).collect(IList.collector());
        }
    }
}
