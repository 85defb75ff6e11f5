/*
 * Checks the module's beamable value types. Replicating with Scotty yields equal copies that are
 * new objects, except enum constants, which come back as the same instance. A replicated
 * NumberFormatSetting still formats, parses and enforces its range and fraction digits, and
 * CategoryTableEntry copies share no state with their originals. The second test checks that the
 * four packages' agents together manage exactly the seven listed beam ids, each by one agent, that
 * Scotty.lookup finds each id's BeamInfo, and that ids outside the set resolve to null.
 */
package com.calnolio.fi_app_ui;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.Scotty;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.components.misc.DialogFailures;
import com.calnolio.fi_app_ui.datamodel.CategoryTableEntry;
import com.calnolio.fi_app_ui.format.*;

import java.text.ParseException;
import java.util.List;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BeamTest {

    @Test
    void valuesReplicateIntoEqualIndependentCopies() throws ParseException {
        // The lower bound -5 is itself out of range, as the failing parse of "(5,00)" below shows.
        final NumberRange range = NumberRange.of(-5, 100, false, true);
        final NamedRef account = NamedRef.of(new AccountRef(7), "Cash", "", 0);
        for (Beamable value : List.of(range, NumberRange.ofOnlyPositive(), ClipboardWrapper.ofCopy(account),
                ClipboardWrapper.ofCut(account), NumberFormat.SPACE_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT,
                NegativeNumberPresentation.BRACKETS, DialogFailures.CANCEL)) {
            final Beamable copy = Scotty.replicate(value);
            assertEquals(value, copy);
            // Enum constants are singletons, so only the non-enum values must come back as
            // different objects.
            if (!(value instanceof Enum)) assertNotSame(value, copy);
        }

        final NumberFormatSetting setting = NumberFormatSetting.of(NumberFormat.SPACE_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT,
                NegativeNumberPresentation.BRACKETS, range, 2);
        final NumberFormatSetting copy = Scotty.replicate(setting);
        assertNotSame(setting, copy);
        assertEquals(range, copy.numberRange());
        assertEquals(2, copy.fractionDigits());
        // presentation() shows a sample amount in the setting's style: space grouping, comma
        // decimals, two digits, brackets for negatives.
        assertEquals("(10 000,00)", copy.presentation());
        assertEquals("(1 234,50)", copy.format(-1234.5));
        assertEquals(-4.5, copy.parse("(4,50)").doubleValue());
        // "(5,00)" is -5, which lies on the excluded lower bound and so is rejected.
        assertThrows(NumberOutOfRangeException.class, () -> copy.parse("(5,00)"));
        // Three fraction digits exceed the setting's two, so parsing fails instead of rounding.
        assertThrows(NumberTooMuchFractionDigitsException.class, () -> copy.parse("1,125"));

        final NamedRef type = NamedRef.of(new TransactionTypeRef(3), "Opening", "", 0);
        final CategoryTableEntry full = new CategoryTableEntry(account).transactionType(type);
        final CategoryTableEntry fullCopy = Scotty.replicate(full);
        assertEquals(account, fullCopy.getCategory());
        assertEquals(type, fullCopy.getTransactionType());
        // Clearing the copy's account leaves the original's category unchanged, so the two entries
        // are independent.
        fullCopy.account(null);
        assertEquals(account, full.getCategory());
        final CategoryTableEntry typeOnly = Scotty.replicate(new CategoryTableEntry().transactionType(type));
        assertNull(typeOnly.getCategory());
        assertEquals(type, typeOnly.getTransactionType());
        // An entry with neither category nor transaction type replicates as empty.
        assertTrue(Scotty.replicate(new CategoryTableEntry()).isEmpty());
    }

    @Test
    void theModulesAgentsResolveEachTypeByItsBeamIdAndNoOther() {
        // Agents from the format, base, datamodel and components.misc packages, which between them
        // hold the seven types listed below.
        final List<ScottysAgent> agents = List.of(new com.calnolio.fi_app_ui.format._ScottysAgent(), new _ScottysAgent(),
                new com.calnolio.fi_app_ui.datamodel._ScottysAgent(), new com.calnolio.fi_app_ui.components.misc._ScottysAgent());
        final List<BeamInfo<?>> infos = List.of(NumberRange.BEAM_INFO, NumberFormatSetting.BEAM_INFO, NumberFormat.BEAM_INFO,
                NegativeNumberPresentation.BEAM_INFO, ClipboardWrapper.BEAM_INFO, CategoryTableEntry.BEAM_INFO,
                DialogFailures.BEAM_INFO);
        // The total number of managed ids equals the number of types. Together with the check that
        // each id has exactly one agent, this means the agents manage no id outside this list.
        assertEquals(infos.size(), agents.stream().mapToLong(a -> a.getManagedBeamIds().length).sum());
        for (BeamInfo<?> info : infos) {
            final long id = info.beamId().value;
            assertSame(info, Scotty.lookup(id).info());
            assertEquals(1, agents.stream().filter(a -> LongStream.of(a.getManagedBeamIds()).anyMatch(m -> m == id)).count());
            for (ScottysAgent agent : agents) {
                // An agent that does not manage an id must not load it.
                if (LongStream.of(agent.getManagedBeamIds()).noneMatch(m -> m == id)) assertNull(agent.load(id));
                // Adding 1L << 32 changes only the bits above the low 32, and no agent loads that
                // id, so loading matches the whole long.
                assertNull(agent.load(id + (1L << 32)));
            }
        }
        // An id that no registered type uses resolves to null instead of throwing.
        assertNull(Scotty.lookup((779L << 32) | 5515));
    }
}
