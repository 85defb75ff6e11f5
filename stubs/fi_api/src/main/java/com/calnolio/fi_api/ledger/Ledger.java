// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.ledger;

/** A ledger (workspace); a general ledger is its own general ledger. */
public record Ledger(LedgerRef ref, LedgerType type, LedgerRef generalLedgerRef) {
    public enum LedgerType { SUBLEDGER, GENERAL_LEDGER, STATISTICAL_LEDGER }
}
