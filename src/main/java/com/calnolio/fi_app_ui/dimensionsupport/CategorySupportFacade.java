/*
 * Declares the category-tree operations the UI calls: properties dialogs for items, calculated
 * categories, folders and accounts, a sort dialog, create actions and deletion. The properties
 * dialogs take a CategoryContext that bundles the UI context, the APIs and the component factory.
 * The sort, create and delete methods take only a CategoryApi. Each dialog method returns a
 * Promise<Void>.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CalculatedCategoryRef;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface CategorySupportFacade {
    /**
     * Qid keys for the position and account create actions.
     */
    public static Qid NEW_POSITION = Qid.of("Input.new_position");
    public static Qid NEW_ACCOUNT = Qid.of("Input.new_account");

    /**
     * There is one properties method per reference kind, so the caller picks the method that
     * matches the ref type it holds.
     */
    Promise<Void> showItemProperties(@NotNull Surface surface, @NotNull CategoryContext context, @NotNull ItemRef itemRef);

    Promise<Void> showCalculatedCategoryProperties(@NotNull Surface surface, @NotNull CategoryContext context, @NotNull CalculatedCategoryRef calculatedCategoryRef);

    Promise<Void> showFolderProperties(@NotNull Surface surface, @NotNull CategoryContext context, @NotNull FolderRef folderRef);

    Promise<Void> showAccountProperties(@NotNull Surface surface, @NotNull CategoryContext context, @NotNull AccountRef accountRef);

    Promise<Void> showSortDialog(@NotNull Surface surface, @NotNull NamedRef owner, CategoryApi categoryApi);

    IList<CreateElementAction> getNewActions(@NotNull NamedRef owner, CategoryApi categoryApi);

    Promise<Void> deleteElement(@NotNull Surface surface, @NotNull NamedRef element, CategoryApi categoryApi);

    // assisted by superjava

    @EnhancedBySuperJava
    public final class CategoryContext {
        /**
         * Every field is public and final and set once in the constructor, so a context cannot
         * change after it is built.
         */
        public final UIContext uiContext;
        public final CategoryApi categoryApi;
        public final LedgerApi ledgerApi;
        public final TransactionTypeApi transactionTypeApi;
        public final NamedRefApi namedRefApi;
        public final LockApi lockApi;
        public final ComponentFactory componentFactory;

        /**
         * The parameter order differs from the field order (ledgerApi before categoryApi, lockApi
         * before namedRefApi), so pass arguments in this order; only uiContext is marked not-null,
         * and the rest are stored as given, null included.
         */
        public CategoryContext(@NotNull UIContext uiContext, LedgerApi ledgerApi, CategoryApi categoryApi, TransactionTypeApi transactionTypeApi, LockApi lockApi, NamedRefApi namedRefApi, ComponentFactory componentFactory) {
            this.uiContext = uiContext;
            this.categoryApi = categoryApi;
            this.ledgerApi = ledgerApi;
            this.transactionTypeApi = transactionTypeApi;
            this.namedRefApi = namedRefApi;
            this.lockApi = lockApi;
            this.componentFactory = componentFactory;
        }
    }
}
