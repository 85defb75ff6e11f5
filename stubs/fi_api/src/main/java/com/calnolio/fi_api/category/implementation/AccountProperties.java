// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category.implementation;

import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

public final class AccountProperties extends CategoryProperties {
    private AccountRef transferAccount;
    private TransactionTypeRef transferTransactionType;

    /** Default settings, for the server. */
    public AccountProperties() {
    }

    @Override
    public AccountRef getRef() {
        return (AccountRef) super.getRef();
    }

    public AccountRef getTransferAccountRef() {
        return transferAccount;
    }

    public TransactionTypeRef getTransferTransactionTypeRef() {
        return transferTransactionType;
    }

    public static final class Builder extends CategoryCreationProperties.Builder<Builder> {
        private Builder(AccountProperties p) {
            super(p);
        }

        public static Builder of(AccountProperties p) {
            return new Builder(p);
        }

        public Builder transferAccountRef(AccountRef r) {
            ((AccountProperties) draft).transferAccount = r;
            return this;
        }

        public Builder transferTransactionTypeRef(TransactionTypeRef r) {
            ((AccountProperties) draft).transferTransactionType = r;
            return this;
        }

        @Override
        public AccountProperties build() {
            return ((AccountProperties) draft).copy();
        }
    }
}
