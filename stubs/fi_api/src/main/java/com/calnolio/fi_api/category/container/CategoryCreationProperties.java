// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category.container;

import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;

/** The settings of a category (account or item); a Builder edits a copy. */
public abstract class CategoryCreationProperties implements Cloneable {
    String name = "";
    Category.DataType dataType = Category.DataType.CURRENCY_AMOUNT;
    Category.DebitCreditType debitCreditType = Category.DebitCreditType.DEBIT;
    PeriodType periodType = PeriodType.TRANSACTION_FIGURE;
    CategoryShiftConfiguration shift;
    TransactionTypeCategoryRef transactionTypeCategory;
    // where the category sits, set by the server
    CategoryRef ref;
    Ref parentRef;
    LedgerRef ledgerRef;
    Ledger.LedgerType ledgerType;

    CategoryCreationProperties() {
    }

    public String getName() {
        return name;
    }

    public CategoryShiftConfiguration getCategoryShiftConfiguration() {
        return shift;
    }

    @SuppressWarnings("unchecked")
    protected <P extends CategoryCreationProperties> P copy() {
        try {
            return (P) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public abstract static class Builder<B extends Builder<B>> {
        protected CategoryCreationProperties draft;

        protected Builder(CategoryCreationProperties p) {
            draft = p.copy();
        }

        /** Starts over from p. */
        public B initialize(CategoryCreationProperties p) {
            draft = p.copy();
            return self();
        }

        public B name(String name) {
            draft.name = name;
            return self();
        }

        public B dataType(Category.DataType t) {
            draft.dataType = t;
            return self();
        }

        public B debitCreditType(Category.DebitCreditType t) {
            draft.debitCreditType = t;
            return self();
        }

        public B periodType(PeriodType t) {
            draft.periodType = t;
            return self();
        }

        public B categoryShiftConfiguration(CategoryShiftConfiguration c) {
            draft.shift = c;
            return self();
        }

        /** The transaction type category of the category (no library call sets it: the host's way to). */
        public B transactionTypeCategoryRef(TransactionTypeCategoryRef r) {
            draft.transactionTypeCategory = r;
            return self();
        }

        public abstract CategoryCreationProperties build();

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
