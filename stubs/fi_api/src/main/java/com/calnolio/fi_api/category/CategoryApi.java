// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.category.implementation.ItemProperties;
import com.calnolio.fi_api.category.paste.PasteErrorCode;
import com.calnolio.fi_api.category.paste.PasteResult;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

/** The categories (folders, items, accounts) of the ledgers' account trees. */
public interface CategoryApi {
    Promise<Account> lookupAccount(AccountRef ref);

    Promise<Item> lookupItem(ItemRef ref);

    Promise<Void> updateAccount(AccountProperties properties, UniqueLock lock);

    Promise<Void> updateItem(ItemProperties properties, UniqueLock lock);

    Promise<ItemRef> newItem(Ref parent, String name);

    Promise<AccountRef> newAccount(Ref parent, String name);

    Promise<Void> deleteCategoryElement(Ref ref);

    /**
     * Pastes source onto the account target: placed after it; CUT moves, COPY copies. An account taking
     * other settings than target's is an error result, unless its code is in acceptedErrors (then it takes them).
     */
    Promise<PasteResult> paste(Ref target, Ref source, PasteType type, ISet<PasteErrorCode> acceptedErrors);

    Promise<IList<IList<? extends NamedRef>>> getSortableChildrenLists(NamedRef element);

    Promise<Void> orderChildren(NamedRef element, IList<IIntList> newOrder);

    /** The transaction type category of the category, or of its nearest ancestor that has one. */
    Promise<TransactionTypeCategoryRef> transactionTypeCategoryRefForAccount(CategoryRef category);

    Promise<RTree<NamedRef>> accountTree(LedgerRef workspace);

    UsageApi usageApi();
}
