// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.ledger;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/** Which ledgers LedgerApi.workspaceList gives: the named ones and those of the included types. */
public final class WorkspaceRetrievalOptions {
    private final Set<LedgerRef> ledgers;
    private final Set<Ledger.LedgerType> types;

    private WorkspaceRetrievalOptions(Set<LedgerRef> ledgers, Set<Ledger.LedgerType> types) {
        this.ledgers = Set.copyOf(ledgers);
        this.types = Set.copyOf(types);
    }

    public static Builder of() {
        return new Builder();
    }

    public boolean includes(Ledger ledger) {
        return ledgers.contains(ledger.ref()) || types.contains(ledger.type());
    }

    public static final class Builder {
        private final Set<LedgerRef> ledgers = new HashSet<>();
        private final Set<Ledger.LedgerType> types = EnumSet.noneOf(Ledger.LedgerType.class);

        public Builder includeLedger(LedgerRef ledger) {
            ledgers.add(ledger);
            return this;
        }

        public Builder includeSubledgers() {
            types.add(Ledger.LedgerType.SUBLEDGER);
            return this;
        }

        public Builder includeMainLedgers() {
            types.add(Ledger.LedgerType.GENERAL_LEDGER);
            return this;
        }

        public Builder includeStatisticBooks() {
            types.add(Ledger.LedgerType.STATISTICAL_LEDGER);
            return this;
        }

        public WorkspaceRetrievalOptions build() {
            return new WorkspaceRetrievalOptions(ledgers, types);
        }
    }
}
