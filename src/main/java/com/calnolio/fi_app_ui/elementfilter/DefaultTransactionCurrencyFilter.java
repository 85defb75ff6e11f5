/*
 * Rejects exactly the query-default transaction currency and passes every other named reference.
 * The private constructor makes INSTANCE the single shared filter.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.currency.TransactionCurrency;

import java.util.function.Predicate;

/**
 * Filter that skips the {@link TransactionCurrency#QUERY_DEFAULT} default currency.
 */
@EnhancedBySuperJava
public final class DefaultTransactionCurrencyFilter implements Predicate<NamedRef> {
	public static final DefaultTransactionCurrencyFilter INSTANCE = new DefaultTransactionCurrencyFilter();

	private DefaultTransactionCurrencyFilter() {
	}

	@Override
	public boolean test(NamedRef namedRef) {
		// The comparison calls equals on the target, so a NamedRef whose getRef returns null
		// throws here instead of being filtered.
		return !namedRef.getRef().equals(TransactionCurrency.QUERY_DEFAULT.ref());
	}
}
