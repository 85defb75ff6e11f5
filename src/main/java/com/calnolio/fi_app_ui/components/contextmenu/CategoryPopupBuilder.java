/*
 * Supplies the context-menu operations for a category tree, covering accounts, items, calculated
 * categories and folders, by overriding the factory methods of AbstractContextMenuBuilder. Paste,
 * delete, create and sort use inner classes that share the builder's categoryApi and uiContext.
 * The properties operation is a static class that is given the clicked element and all five APIs.
 * Pasting can take several rounds: each error result asks the user to confirm, and confirming
 * repeats the paste with the growing set of accepted error codes.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.ISetBuilder;
import com.calnolio.component.container.window.Dialogs;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CalculatedCategoryRef;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.category.paste.PasteErrorCode;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;
import com.calnolio.fi_app_ui.dimensionsupport.CategorySupportFacade;
import com.calnolio.fi_app_ui.dimensionsupport.CreateElementAction;
import com.calnolio.fi_app_ui.translation.TranslatedComponentFactory;
import com.calnolio.fi_app_ui.translation.TranslationSupport;

import org.jetbrains.annotations.NotNull;

public final class CategoryPopupBuilder<T extends NamedRef> extends AbstractContextMenuBuilder<T> {

    /**
     * The five API fields are only held to be passed on: categoryApi serves paste, delete, create
     * and sort, while all five go into the properties operation.
     */
    @NotNull
    private final CategoryApi categoryApi;
    @NotNull
    private final LedgerApi ledgerApi;
    @NotNull
    private final TransactionTypeApi transactionTypeApi;
    @NotNull
    private final NamedRefApi namedRefApi;
    @NotNull
	private final LockApi lockApi;

    public CategoryPopupBuilder(@NotNull UIContext uiContext, @NotNull CategoryApi categoryApi, @NotNull LedgerApi ledgerApi,
            @NotNull TransactionTypeApi transactionTypeApi, @NotNull LockApi lockApi, @NotNull NamedRefApi namedRefApi) {
        super(uiContext);
        this.categoryApi = categoryApi;
        this.ledgerApi = ledgerApi;
        this.transactionTypeApi = transactionTypeApi;
        this.namedRefApi = namedRefApi;
        this.lockApi = lockApi;
    }

    @Override
    PasteOperation<T> pasteOperation() {
        return new CategoryPasteOperation();
    }

    @Override
    DeleteOperation<T> deleteOperation() {
        return new CategoryDeleteOperation();
    }

    @Override
    SortOperation<T> sortOperation() {
        // CategorySortOperation has its own type parameter REF, and the diamond infers it as T.
        return new CategorySortOperation<>();
    }

    @Override
    ShowPropertiesOperation propertiesOperation(T clickedElement) {
        // A new operation is built per click, capturing the clicked element together with every
        // API.
        return new CategoryPropertiesOperation<T>(uiContext, categoryApi, ledgerApi, transactionTypeApi, lockApi, namedRefApi, clickedElement);
    }

    /**
     * Pastes and, when the result is an error, asks the user whether to go ahead anyway. The
     * errors set holds the error codes already accepted, and it is empty on the first attempt.
     * Other failures are passed on; a retry's go to the standard failure dialogs.
     */
    private Promise<Void> pasteWithErrors(@NotNull Surface surface, T element, PasteType pasteType, Ref source,
            ISet<PasteErrorCode> errors) {
        // The returned promise comes from this first paste call, and the callback only inspects
        // its result; a result that is not an error ends the paste with nothing shown.
        return categoryApi.paste(element.getRef(), source, pasteType, errors).thenDontWait(result -> {
            if (result.isError()) {
                // On confirmation, paste again with the reported error code accepted
                Dialogs.showYesOrNoDialog(surface, UILocale.translate_en("Paste"),
                        UILocale.translate_en("Change of properties"), result.message().replace("\n", " "), yes -> {
                            // Rebuilt as a new set, so each round's set is left untouched; e.g.
                            // the first try sends {} and reports code A, confirming retries with
                            // {A}, and if that reports B, confirming again retries with {A, B}.
                            ISet<PasteErrorCode> newErrors = ISetBuilder.of().injectAll(errors)
                                    .inject(result.errorCode()).build();
                            // This retry's promise is not returned to the caller, so it reports its
                            // own failure. Answering no ends the paste without further action.
                            pasteWithErrors(surface, element, pasteType, source, newErrors)
                                    .catchThenDontWait(failure -> InternalDialogs.handleStandardFailures(surface, failure));
                        }, no -> {
                        });
            }
        });
    }

    @Override
    NewActionProvider<T> newActionProvider() {
        return new CategoryCreateOperation();
    }

    private final class CategoryPasteOperation extends PasteOperation<T> {
        @Override
        Promise<Void> paste(@NotNull Surface surface, @NotNull T target, @NotNull PasteType pasteType, Ref rootRef){
            // Every paste from the menu starts with no accepted error codes.
            return pasteWithErrors(surface, target, pasteType, rootRef, ISet.of());
        }

        @Override
        boolean canPasteType(PasteType pasteType, Ref rootRef, Ref targetRef) {
            // Only an account can be a target; the paste type and root are ignored, so both cut
            // and copy of any element pass this check when the target is an account.
            return targetRef instanceof AccountRef;
        }
    }

    private final class CategoryDeleteOperation extends DeleteOperation<T> {
        @Override
        Promise<Void> deleteElement(@NotNull Surface surface, @NotNull T element) {
            // Deletion goes through the category facade with the surface, unlike sorting, which
            // talks to categoryApi directly.
            return uiContext.dimensionSupportFacade().categorySupportFacade().deleteElement(surface, element, categoryApi);
        }
    }

    private final class CategoryCreateOperation extends NewActionProvider<T> {
        @Override
        boolean canCreate(@NotNull T clickedElement) {
            Ref ref = clickedElement.getRef();
            // New actions are offered only on items and folders; an account or calculated category
            // gets none.
            return ref instanceof ItemRef || ref instanceof FolderRef;
        }

        @Override
        @NotNull
        public IList<CreateElementAction> getActions(@NotNull T clickedElement) {
            return uiContext.dimensionSupportFacade().categorySupportFacade().getNewActions(clickedElement, categoryApi);
        }
    }

    private final class CategorySortOperation<REF extends NamedRef> extends SortOperation<REF> {
        @Override
        public Promise<IList<IList<? extends NamedRef>>> getChildrenListsToSort(
                @NotNull REF clickedElement) {
            return categoryApi.getSortableChildrenLists(clickedElement);
        }

        @Override
        public Promise<Void> orderChildren(@NotNull REF clickedElement, @NotNull IList<IIntList> order) {
            return categoryApi.orderChildren(clickedElement, order);
        }

        @Override
        Promise<Void> showDialog(@NotNull REF clickedElement, Surface surface) {
            return uiContext.dimensionSupportFacade().categorySupportFacade().showSortDialog(surface, clickedElement, categoryApi);
        }
    }

    /**
     * Static, so it keeps its own copies of the context and APIs instead of reaching through a
     * builder instance.
     */
    private static final class CategoryPropertiesOperation<T extends NamedRef>
            extends ShowPropertiesOperation {

        private final UIContext context;
        private final CategoryApi categoryApi;
        private final TransactionTypeApi transactionTypeApi;
        private final NamedRefApi namedRefApi;
        private final T element;
        private final LedgerApi ledgerApi;
        private final LockApi lockApi;

        private CategoryPropertiesOperation(@NotNull UIContext uiContext,
                CategoryApi categoryApi, LedgerApi ledgerApi, TransactionTypeApi transactionTypeApi,
                @NotNull LockApi lockApi,
                NamedRefApi namedRefApi, T element) {
            this.context = uiContext;
            this.categoryApi = categoryApi;
            this.ledgerApi = ledgerApi;
            this.transactionTypeApi = transactionTypeApi;
            this.namedRefApi = namedRefApi;
            this.element = element;
            this.lockApi = lockApi;
        }

        @Override
        protected Promise<Void> showDialog(@NotNull Surface surface) {
            Ref ref = element.getRef();
            // A fresh translation support and component factory is made each time a dialog opens
            // and is placed in the category context that all four dialog kinds share.
            TranslationSupport translationSupport = new TranslationSupport();
            TranslatedComponentFactory translatedComponentFactory = new TranslatedComponentFactory(
                    translationSupport);
            final CategorySupportFacade.CategoryContext catContext = new CategorySupportFacade.CategoryContext(
                    context,
                    ledgerApi,
                    categoryApi,
                    transactionTypeApi,
                    lockApi,
                    namedRefApi,
                    translatedComponentFactory);
            CategorySupportFacade categorySupportFacade = context.dimensionSupportFacade()
                    .categorySupportFacade();
            // Checked in this order with the first match winning, so the first matching type picks
            // the dialog.
            if (ref instanceof AccountRef) {
                return categorySupportFacade.showAccountProperties(surface, catContext, (AccountRef) ref);
            } else if (ref instanceof ItemRef) {
                return categorySupportFacade.showItemProperties(surface, catContext, (ItemRef) ref);
            } else if (ref instanceof CalculatedCategoryRef) {
                return categorySupportFacade.showCalculatedCategoryProperties(surface, catContext, (CalculatedCategoryRef) ref);
            } else if (ref instanceof FolderRef) {
                return categorySupportFacade.showFolderProperties(surface, catContext, (FolderRef) ref);
            } else {
                // Any other ref type yields a failed bad-request promise naming the class; when
                // opened through showProperties, that failure goes to the standard failure
                // dialogs.
                return Promise.failed(Failure.badRequest(
                        "Cannot show properties for refs of type " + ref.getClass().getName()));
            }
        }

        @Override
        protected boolean rename() {
            // Always false: category elements open a properties dialog for every handled type,
            // never a rename-only one.
            return false;
        }
    }
}
