// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category.container;

import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

/** The settings of a stored category and where it sits. */
public abstract class CategoryProperties extends CategoryCreationProperties {
    protected CategoryProperties() {
    }

    public CategoryRef getRef() {
        return ref;
    }

    public Ref getParentRef() {
        return parentRef;
    }

    public LedgerRef ledgerRef() {
        return ledgerRef;
    }

    public Ledger.LedgerType ledgerType() {
        return ledgerType;
    }

    public Category.DataType getDataType() {
        return dataType;
    }

    public Category.DebitCreditType getDebitCreditType() {
        return debitCreditType;
    }

    public PeriodType getPeriodType() {
        return periodType;
    }

    public TransactionTypeCategoryRef getTransactionTypeCategoryRef() {
        return transactionTypeCategory;
    }

    /** Server side: a copy of these settings for the category ref named name below parent in ledger. */
    public <P extends CategoryProperties> P placed(CategoryRef ref, String name, Ref parent, Ledger ledger) {
        P p = copy();
        p.ref = ref;
        p.name = name;
        p.parentRef = parent;
        p.ledgerRef = ledger.ref();
        p.ledgerType = ledger.type();
        return p;
    }
}
