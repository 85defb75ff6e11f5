/*
 * Declares the transaction-type operations for the UI: the create actions under an owner and a
 * rename dialog. Unlike the other facades, getNewActions takes a plain Ref owner rather than a
 * NamedRef, and every parameter, the API included, is marked not-null.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface TransactionTypeSupportFacade {
    /**
     * Qid keys for creating a transaction type and a transaction-type category.
     */
    public static Qid NEW_TRANSACTION_TYPE = Qid.of("Input.new_transaction_type");
    public static Qid NEW_TRANSACTION_TYPE_CATEGORY = Qid.of("Input.new_transaction_type_category");

    IList<CreateElementAction> getNewActions(@NotNull Ref owner, @NotNull TransactionTypeApi transactionTypeApi);

    Promise<Void> renameDialog(@NotNull Surface surface, @NotNull NamedRef element, @NotNull TransactionTypeApi transactionTypeApi);
}
