// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category.container;

import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

/** Debit/credit shift of a category: postings move to the contra item with these transaction types. */
public final class CategoryShiftConfiguration {
    public final CategoryRef categoryRef;
    public final Category.DebitCreditType debitCreditType;
    public final ItemRef contraItem;
    public final TransactionTypeRef debitCategoryDebitTransactionType;
    public final TransactionTypeRef debitCategoryCreditTransactionType;
    public final TransactionTypeRef creditCategoryDebitTransactionType;
    public final TransactionTypeRef creditCategoryCreditTransactionType;
    public final AccountRef targetAccountDebit;
    public final AccountRef targetAccountCredit;
    public final boolean isByPartnerShift;

    private CategoryShiftConfiguration(Builder b) {
        categoryRef = b.categoryRef;
        debitCreditType = b.debitCreditType;
        contraItem = b.contraItem;
        debitCategoryDebitTransactionType = b.debitDebit;
        debitCategoryCreditTransactionType = b.debitCredit;
        creditCategoryDebitTransactionType = b.creditDebit;
        creditCategoryCreditTransactionType = b.creditCredit;
        targetAccountDebit = b.targetDebit;
        targetAccountCredit = b.targetCredit;
        isByPartnerShift = b.byPartner;
    }

    public static final class Builder {
        private CategoryRef categoryRef;
        private Category.DebitCreditType debitCreditType;
        private ItemRef contraItem;
        private TransactionTypeRef debitDebit, debitCredit, creditDebit, creditCredit;
        private AccountRef targetDebit, targetCredit;
        private boolean byPartner;

        private Builder(CategoryRef categoryRef) {
            this.categoryRef = categoryRef;
        }

        public static Builder of(CategoryShiftConfiguration existing) {
            return new Builder(existing.categoryRef).initialize(existing);
        }

        public static Builder of(CategoryRef categoryRef) {
            return new Builder(categoryRef);
        }

        /** Takes over c's settings; null clears them. */
        public Builder initialize(CategoryShiftConfiguration c) {
            if (c == null) {
                return clear();
            }
            categoryRef = c.categoryRef;
            debitCreditType = c.debitCreditType;
            contraItem = c.contraItem;
            debitDebit = c.debitCategoryDebitTransactionType;
            debitCredit = c.debitCategoryCreditTransactionType;
            creditDebit = c.creditCategoryDebitTransactionType;
            creditCredit = c.creditCategoryCreditTransactionType;
            targetDebit = c.targetAccountDebit;
            targetCredit = c.targetAccountCredit;
            byPartner = c.isByPartnerShift;
            return this;
        }

        /** Valid once the display type, the contra item, all four transaction types and both targets are set. */
        public boolean isValid() {
            return debitCreditType != null && contraItem != null && debitDebit != null && debitCredit != null
                    && creditDebit != null && creditCredit != null && targetDebit != null && targetCredit != null;
        }

        public CategoryShiftConfiguration build() {
            if (!isValid()) {
                throw new IllegalStateException("incomplete shift configuration");
            }
            return new CategoryShiftConfiguration(this);
        }

        /** Clears every setting but the category. */
        public Builder clear() {
            debitCreditType = null;
            contraItem = null;
            debitDebit = debitCredit = creditDebit = creditCredit = null;
            targetDebit = targetCredit = null;
            byPartner = false;
            return this;
        }

        public Builder debitCreditType(Category.DebitCreditType t) {
            debitCreditType = t;
            return this;
        }

        public Builder contraItem(ItemRef item) {
            contraItem = item;
            return this;
        }

        public Builder debitCategoryDebitTransactionType(TransactionTypeRef t) {
            debitDebit = t;
            return this;
        }

        public Builder debitCategoryCreditTransactionType(TransactionTypeRef t) {
            debitCredit = t;
            return this;
        }

        public Builder creditCategoryDebitTransactionType(TransactionTypeRef t) {
            creditDebit = t;
            return this;
        }

        public Builder creditCategoryCreditTransactionType(TransactionTypeRef t) {
            creditCredit = t;
            return this;
        }

        public Builder targetAccountDebit(AccountRef a) {
            targetDebit = a;
            return this;
        }

        public Builder targetAccountCredit(AccountRef a) {
            targetCredit = a;
            return this;
        }

        public Builder byPartnerShift(boolean b) {
            byPartner = b;
            return this;
        }
    }
}
