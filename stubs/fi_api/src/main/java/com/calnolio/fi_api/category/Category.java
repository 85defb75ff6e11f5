// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

/** Namespace of the category settings. */
public interface Category {
    enum DataType { CURRENCY_AMOUNT, DECIMAL_NUMBER, PERCENTAGE, NONE }

    enum DebitCreditType { DEBIT, CREDIT, NONE }
}
