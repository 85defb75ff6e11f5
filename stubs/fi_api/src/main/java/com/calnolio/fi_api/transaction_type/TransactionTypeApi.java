// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.transaction_type;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;

public interface TransactionTypeApi {
    /** Well-known transaction types (negative oids, never handed out); a host puts them into the tree to offer them. */
    static TransactionTypeRef transactionTypeDefault() {
        return new TransactionTypeRef(-11);
    }

    static TransactionTypeRef queryDefault() {
        return new TransactionTypeRef(-12);
    }

    static TransactionTypeRef queryStart() {
        return new TransactionTypeRef(-13);
    }

    static TransactionTypeRef queryVZ() {
        return new TransactionTypeRef(-14);
    }

    static TransactionTypeRef querySaldo() {
        return new TransactionTypeRef(-15);
    }

    ObservePromise<RTree<NamedRef>> transactionTypeTree();

    Promise<Void> deleteTransactionType(TransactionTypeRef ref);

    Promise<Void> deleteTransactionTypeCategory(TransactionTypeCategoryRef ref);

    Promise<IList<? extends NamedRef>> getSortableChildren(NamedRef element);

    Promise<Void> orderChildren(NamedRef element, IIntList newOrder);

    Promise<Void> changeName(Ref ref, String newName);

    /** A new category below the tree's root; kind (the library passes 1) is not visible in its calls and unused. */
    Promise<TransactionTypeCategoryRef> newTransactionTypeCategory(String name, int kind);

    /** A new transaction type below a transaction type category or group. */
    Promise<TransactionTypeRef> newTransactionType(Ref parent, String name);
}
