/*
 * Decides which transaction types may be offered as query criteria. Only TransactionTypeRef
 * targets pass, and four query types, looked up through TransactionTypeApi and matched by oid, are
 * excluded. A separate static check picks out the start and saldo types.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.util.function.Predicate;

/**
 * Filter for transaction types.
 *
 * Does not allow the default, start, VZ and saldo transaction types as selection criterion.
 */
@EnhancedBySuperJava
public final class QueryTransactionTypeFilter implements Predicate<NamedRef> {
	public static final QueryTransactionTypeFilter INSTANCE = new QueryTransactionTypeFilter();

	@Override
	public boolean test(NamedRef namedRef) {
        final Ref target = namedRef.getRef();
        if (target instanceof TransactionTypeRef) {
            // Each test call fetches the four reference types again and compares their oid with
            // the target's. Any match rejects the target.
            if (target.oid == TransactionTypeApi.queryDefault().oid) return false;
            if (target.oid == TransactionTypeApi.queryStart().oid) return false;
            if (target.oid == TransactionTypeApi.queryVZ().oid) return false;
            if (target.oid == TransactionTypeApi.querySaldo().oid) return false;
            return true;
        }
        return false;
	}

    /**
     * Both types this detects are among those that test rejects, so a true result here always
     * means test returns false for the same reference.
     */
    public static boolean isStartOrEndBalance(NamedRef namedRef) {
        Ref target = namedRef.getRef();
        if (target instanceof TransactionTypeRef) {
            return (target.oid == TransactionTypeApi.queryStart().oid) || (target.oid == TransactionTypeApi.querySaldo().oid);
        }
        return false;
    }
}
