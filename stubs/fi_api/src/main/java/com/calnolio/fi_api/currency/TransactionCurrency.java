// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.currency;

public record TransactionCurrency(TransactionCurrencyRef ref) {
    /** The "default currency" query entry; a host puts it into the currency tree to offer it. */
    public static final TransactionCurrency QUERY_DEFAULT = new TransactionCurrency(new TransactionCurrencyRef(-21));
}
