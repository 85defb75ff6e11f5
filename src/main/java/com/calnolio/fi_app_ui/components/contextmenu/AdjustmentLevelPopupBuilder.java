/*
 * Supplies the context-menu operations for an adjustment-level tree by overriding the factory
 * methods of AbstractContextMenuBuilder with small inner classes, each built fresh on every call.
 * The inner classes are non-static, so they share the builder's adjustmentLevelApi and inherited
 * uiContext. Pasting, deleting, fetching sortable children and ordering them go straight to the
 * API. Renaming, properties, new-element actions and the sort dialog go through the
 * adjustment-level facade, which is handed the same API.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.dimensionsupport.CreateElementAction;

import org.jetbrains.annotations.NotNull;

public final class AdjustmentLevelPopupBuilder<T extends NamedRef> extends AbstractContextMenuBuilder<T> {
    @NotNull
    private final AdjustmentLevelElementApi adjustmentLevelApi;

    public AdjustmentLevelPopupBuilder(@NotNull UIContext uiContext, @NotNull AdjustmentLevelElementApi adjustmentLevelApi) {
        super(uiContext);
        this.adjustmentLevelApi = adjustmentLevelApi;
    }

    @Override
    PasteOperation<T> pasteOperation() {
        return new AdjustmentLevelPasteOperation();
    }

    @Override
    DeleteOperation<T> deleteOperation() {
        return new AdjustmentLevelDeleteOperation();
    }

    @Override
    NewActionProvider<T> newActionProvider() {
        return new AdjustmentLevelCreateOperation();
    }

    @Override
    SortOperation<T> sortOperation() {
        return new AdjustmentLevelSortOperation();
    }

    @Override
    ShowPropertiesOperation propertiesOperation(T clickedElement) {
        // Folders get the full properties dialog, everything else can only be renamed
        boolean rename = !(clickedElement.getRef() instanceof FolderRef);
        return new ShowPropertiesOperation() {
            @Override
            protected Promise<Void> showDialog(@NotNull Surface surface) {
                if (rename) {
                    return uiContext.dimensionSupportFacade().adjustmentLevelFacade()
                            .renameDialog(surface, clickedElement, adjustmentLevelApi);
                } else {
                    return uiContext.dimensionSupportFacade().adjustmentLevelFacade()
                            .showProperties(surface, clickedElement, adjustmentLevelApi);
                }
            }

            @Override
            protected boolean rename() {
                return rename;
            }
        };
    }

    private final class AdjustmentLevelPasteOperation extends PasteOperation<T> {
        @Override
        boolean canPasteType(PasteType pasteType, Ref rootRef, Ref targetRef) {
            // Only a cut whose root is a folder may be pasted, and the target is not consulted;
            // cutting a folder allows a paste onto any element, while copying the same folder
            // never does.
            return pasteType == PasteType.CUT && rootRef instanceof FolderRef;
        }

        @Override
        Promise<Void> paste(@NotNull Surface surface, @NotNull T target, @NotNull PasteType pasteType,
                Ref rootRef) {
            // The root of the cut becomes the paste source and the clicked element's ref becomes
            // the destination.
            return adjustmentLevelApi.paste(target.getRef(), rootRef, pasteType);
        }
    }

    private final class AdjustmentLevelDeleteOperation extends DeleteOperation<T> {
        @Override
        Promise<Void> deleteElement(@NotNull Surface surface, @NotNull T element) {
            // The whole element is passed to the API here, not its ref.
            return adjustmentLevelApi.delete(element);
        }
    }

    private final class AdjustmentLevelCreateOperation extends NewActionProvider<T> {
        @Override
        boolean canCreate(@NotNull T clickedElement) {
            // Creation is offered on anything except an adjustment level itself, for example on a
            // folder.
            return !(clickedElement.getRef() instanceof AdjustmentLevelRef);
        }

        @Override
        @NotNull
        IList<CreateElementAction> getActions(@NotNull T clickedElement) {
            return uiContext.dimensionSupportFacade().adjustmentLevelFacade().getNewActions(clickedElement,
                    adjustmentLevelApi);
        }
    }

    private final class AdjustmentLevelSortOperation extends SortOperation<T> {
        @Override
        public Promise<IList<IList<? extends NamedRef>>> getChildrenListsToSort(@NotNull T clickedElement) {
            // Both this list of child lists and the order later given to orderChildren are
            // forwarded to the API unchanged, so their shapes are whatever the API defines.
            return adjustmentLevelApi.getSortableChildrenLists(clickedElement);
        }

        @Override
        public Promise<Void> orderChildren(@NotNull T clickedElement, @NotNull IList<IIntList> order) {
            return adjustmentLevelApi.orderChildren(clickedElement, order);
        }

        @Override
        Promise<Void> showDialog(@NotNull T clickedElement, Surface surface){
            return uiContext.dimensionSupportFacade().adjustmentLevelFacade().showSortDialog(surface, clickedElement, adjustmentLevelApi);
        }
    }

}
