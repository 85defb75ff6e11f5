/*
 * Checks each validator that ValidatorFactory hands out. A table gives every validator one ref it
 * accepts, one it refuses and the refusal text. check() runs a value through either a
 * MessageStripValidator, with an empty list, or a ComboBoxValidator, with the NEW_VALUE reason,
 * and returns the message text or null. A second check covers OptionalNamedRefValidator, which
 * refuses a value already held in its list of options and passes every other value to the
 * validator it wraps.
 */
package com.calnolio.fi_app_ui.components.validators;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.TextView;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.organizationelement.accounting_unit.CostCenterReferenceRef;
import com.calnolio.fi_api.organizationelement.accounting_unit.ReportingEntityReferenceRef;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.partner.PartnerItem;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;

import org.junit.jupiter.api.Test;

import static com.calnolio.component.control.combobox.ComboBoxValidator.Reason.CURRENT_VALUE;
import static com.calnolio.component.control.combobox.ComboBoxValidator.Reason.NEW_VALUE;
import static com.calnolio.fi_app_ui.components.validators.ValidatorFactory.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ValidatorFactoryTest {
    /**
     * The start that all "choose an element of type" messages share.
     */
    private static final String P = "Please choose an element of type ";
    private static final String LEVEL_FOR_CONSOLIDATION = P + "'Adjustment level' or 'Adjustment level for consolidation postings'!";

    /**
     * The boolean builds the consolidation variant, as the accept and refuse pairs in the table
     * show.
     */
    private final AdjustmentLevelRef level = new AdjustmentLevelRef(1, false);
    private final AdjustmentLevelRef consLevel = new AdjustmentLevelRef(2, true);
    private final AdjustmentLevelGroupRef group = new AdjustmentLevelGroupRef(3, false);
    private final AdjustmentLevelGroupRef consGroup = new AdjustmentLevelGroupRef(4, true);
    private final AccountRef account = new AccountRef(5);
    private final ItemRef item = new ItemRef(6);
    private final PartnerItemRef partner = new PartnerItemRef(7);
    private final TransactionTypeRef type = new TransactionTypeRef(8);
    private final ConsolidationScopeRef scope = new ConsolidationScopeRef(9);
    private final ConsolidationUnitRef unit = new ConsolidationUnitRef(10);

    @Test
    void eachValidatorAcceptsItsKindAndRejectsAnotherWithItsMessage() {
        // Each row holds the validator, a ref it accepts, a ref it refuses and the exact refusal
        // message.
        Object[][] table = {
            {getPartnerItemValidator(), partner, new PartnerGroupRef(11), P + "'Partner'!"},
            {getPartnerItemWithoutValueQueryPartnerValidator(), partner, PartnerItem.QUERY_ALL.ref(), P + "'Default partner' or 'Partner'!"},
            {getPartnerValidator(), new PartnerGroupRef(11), account, P + "'Partner' or 'Partner group'!"},
            {getAdjustmentLevel(), level, group, P + "'Adjustment level'!"},
            {getAdjustmentLevelElement(), group, partner, P + "'Adjustment level' or 'Adjustment level group'!"},
            {getAdjustmentLevelForConsolidation(), consLevel, level, P + "'Adjustment level for consolidation postings'!"},
            {getAdjustmentLevelOrAdjustmentLevelForConsolidation(), level, group, LEVEL_FOR_CONSOLIDATION},
            {getAdjustmentLevelGroupForConsolidation(), consGroup, group,
                P + "'Adjustment level group with adjustment levels for consolidation postings'!"},
            {getAdjustmentLevelOrAdjustmentLevelGroupForConsolidation(), consLevel, level, LEVEL_FOR_CONSOLIDATION},
            {getAdjustmentLevelOrAdjustmentLevelGroupForConsolidation(), consGroup, group, LEVEL_FOR_CONSOLIDATION},
            {getAdjustmentLevelGroupWithoutConsolidation(), group, consGroup,
                P + "'Adjustment level group without adjustment levels for consolidation postings'!"},
            {getAdjustmentLevelOrAdjustmentLevelGroupWithoutConsolidation(), level, consLevel,
                P + "'Adjustment level' or 'Adjustment level group without adjustment levels for consolidation postings'!"},
            {getTransactionTypeValidatorForPosting(), type, TransactionTypeApi.queryDefault(),
                "Transaction types for value queries cannot be chosen!"},
            {getTransactionTypeValidator(), type, new TransactionTypeGroupRef(12), P + "'Transaction type'!"},
            {getTransactionTypeValidator_en("Posting", "Plan", "Query"), type, account, P + "'Posting', 'Plan' or 'Query'!"},
            {getItemValidator(), item, account, P + "'Item'!"},
            {getAccountValidator(), account, item, P + "'Account'!"},
            {getAccountMessageStripValidator(), account, item, P + "'Account'!"},
            {getTransactionFigureAccountValidator(PeriodType.NONE), account, item, P + "'Account' with period type 'None'!"},
            {getAccountPeriodTypeValidator_en("Monthly"), account, item, P + "'Account' with period type 'Monthly'!"},
            {getAccountDataTypeValidator_en("Amount"), account, item, P + "'Account' with data type 'Amount'!"},
            {getCategoryValidator(), item, partner, P + "'Account' or 'Item'!"},
            {getCategoryMessageStripValidator(), account, partner, P + "'Account' or 'Item'!"},
            {getCategoryPeriodTypeValidator_en("Monthly"), item, partner, P + "'Account' or 'Item' with period type 'Monthly'!"},
            {getConsolidationScopeValidator(), scope, unit, P + "'Consolidation area'!"},
            {getConsolidationDimensionElementValidator(), new ConsolidationDimensionElementRef(13), scope,
                P + "'Consolidation dimension element'!"},
            {getConsolidationUnitListFactoryValidator(), scope, new GroupRef(14), P + "'Consolidation unit' or 'Consolidation area'!"},
            {getConsolidationUnitValidator(), unit, scope, P + "'Consolidation unit'!"},
            {getReportingEntityValidator(), new ReportingEntityRef(15), new ReportingEntityReferenceRef(16), P + "'Reporting entity'!"},
            {getOrganizationElementValidator(), new CostCenterReferenceRef(17), new ReportingEntityRef(15),
                P + "'Reference to reporting entity', 'Reference to cost center group', 'Reference to cost center', "
                    + "'Reference to consolidation reporting entity', 'Reference to consolidation area', "
                    + "'Reference to consolidation unit' or 'Organization group'!"},
            {getCurrencyValidator(), new TransactionCurrencyRef(18), new DataLevelRef(19), P + "'Currency'!"},
        };
        for (Object[] row : table) {
            // An accepted value gives null. The message is passed as the assertion text to show
            // which row failed.
            assertNull(check(row[0], named((Ref) row[1])), row[3].toString());
            // A refused value must produce exactly the row's message.
            assertEquals(row[3], check(row[0], named((Ref) row[2])));
        }
    }

    @Test
    void optionalNamedRefValidatorRefusesDuplicatesAndDelegatesTheRest() {
        WList<WOptional<NamedRef>> options = WList.of();
        // The options hold an account named Cash and one empty slot.
        options.inject(WOptional.of(NamedRef.of(account, "Cash", "", 0)), WOptional.of());
        OptionalNamedRefValidator validator = new OptionalNamedRefValidator(options, getAccountMessageStripValidator());
        // Under the NEW_VALUE reason, picking the account already in the list is refused as a
        // duplicate.
        assertEquals("The element 'Cash' has already been chosen. Please choose different elements!", check(validator, named(account)));
        // Under the CURRENT_VALUE reason, the same account passes, since it is the value already
        // held.
        assertNull(text(validator.validate(named(account), CURRENT_VALUE)));
        assertNull(check(validator, named(new AccountRef(20))));
        // A value that is not a duplicate goes to the wrapped account validator, which refuses an
        // item for either reason.
        assertEquals(P + "'Account'!", check(validator, named(item)));
        assertEquals(P + "'Account'!", text(validator.validate(named(item), CURRENT_VALUE)));
    }

    private static NamedRef named(Ref ref) {
        // Every value gets the same name, so only the ref's kind decides the result.
        return NamedRef.of(ref, "Cash", "", 0);
    }

    @SuppressWarnings("unchecked")
    private static String check(Object validator, NamedRef value) {
        // Message strip validators get an empty list of other values. Combo box validators are
        // always asked with the NEW_VALUE reason.
        return validator instanceof MessageStripValidator<?> v ? text(((MessageStripValidator<WOptional<NamedRef>>) v).validate(WList.of(), WOptional.of(value)))
            : text(((ComboBoxValidator<NamedRef>) validator).validate(value, NEW_VALUE));
    }

    private static String text(ComboBoxValidator.Result result) {
        // An OK result maps to null, and so does a failure without a strip.
        return result.isOk() ? null : text(result.strip());
    }

    private static String text(MessageStrip strip) {
        // Returns null for a missing strip; otherwise returns the text of the strip's TextView.
        return strip == null ? null : ((TextView) strip.content).text.get().value;
    }
}
