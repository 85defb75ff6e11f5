/*
 * Checks that a category table entry holds a category and a transaction type in two separate
 * slots, that its setters return the same entry for chaining, and that apply overwrites both slots
 * from another entry.
 */
package com.calnolio.fi_app_ui.datamodel;

import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CategoryTableEntryTest {
    /**
     * The assertSame checks below rely on the entry keeping these exact fixture objects rather
     * than copies.
     */
    private final NamedRef cash = NamedRef.of(new AccountRef(1), "Cash", "", 0);
    private final NamedRef sales = NamedRef.of(new ItemRef(2), "Sales", "", 0);
    private final NamedRef opening = NamedRef.of(new TransactionTypeRef(3), "Opening", "", 0);

    @Test
    void keepsACategoryAndTransactionTypePair() {
        final CategoryTableEntry entry = new CategoryTableEntry(cash).transactionType(opening);
        assertSame(cash, entry.getCategory());
        assertSame(opening, entry.getTransactionType());
        final CategoryTableEntry row = new CategoryTableEntry();
        // A no-argument entry is empty. After apply it is not, so isEmpty follows the slot values
        // rather than how the entry was built.
        assertTrue(row.isEmpty());
        row.apply(entry);
        assertSame(cash, row.getCategory());
        assertSame(opening, row.getTransactionType());
        assertFalse(row.isEmpty());
    }

    @Test
    void slotsAreSetApartAndApplyCopiesNulls() {
        final CategoryTableEntry entry = new CategoryTableEntry();
        assertSame(entry, entry.account(sales));
        assertEquals(sales, entry.getCategory());
        assertNull(entry.getTransactionType());
        assertFalse(entry.isEmpty());
        // Clearing the category while a transaction type is set still leaves the entry non-empty.
        // It reports empty only once both slots are null, as the last assertion shows.
        entry.account(null).transactionType(opening);
        assertNull(entry.getCategory());
        assertFalse(entry.isEmpty());
        final CategoryTableEntry full = new CategoryTableEntry(cash).transactionType(opening);
        // The source entry has no transaction type, and apply copies that null over opening
        // instead of keeping the old value.
        full.apply(new CategoryTableEntry(sales));
        assertSame(sales, full.getCategory());
        assertNull(full.getTransactionType());
        full.apply(new CategoryTableEntry());
        assertTrue(full.isEmpty());
    }
}
