/*
 * Builds ComboBoxValidator and MessageStripValidator instances that accept a NamedRef only when
 * its underlying ref matches the expected type, and otherwise produce an English error message
 * strip. Most public factories pass a predicate, a format text and one or more type labels to
 * getValidator. getValidator returns a lambda that applies the predicate to every value, whatever
 * the reason. The error strip is built through createErrorStrip, which translates each label with
 * UILocale.translate_en and then translates the format text with the translated labels as its
 * arguments. The @UIText(EN) constants are the English source texts for that translation.
 */
package com.calnolio.fi_app_ui.components.validators;

import static com.calnolio.document.locale.UIText.Language.EN;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.accounting_unit.ReportingEntityRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.organizationelement.OrganizationGroupRef;
import com.calnolio.fi_api.organizationelement.accounting_unit.ConsolidationReportingEntityReferenceRef;
import com.calnolio.fi_api.organizationelement.accounting_unit.CostCenterGroupReferenceRef;
import com.calnolio.fi_api.organizationelement.accounting_unit.CostCenterReferenceRef;
import com.calnolio.fi_api.organizationelement.accounting_unit.ReportingEntityReferenceRef;
import com.calnolio.fi_api.organizationelement.group.ConsolidationScopeReferenceRef;
import com.calnolio.fi_api.organizationelement.group.ConsolidationUnitReferenceRef;
import com.calnolio.fi_api.partner.PartnerItem;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.partner.PartnerRef;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.elementfilter.QueryTransactionTypeFilter;

import java.util.Arrays;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ValidatorFactory {

    /**
     * Only static factories are used; the private constructor prevents instances.
     */
    private ValidatorFactory() {}

    /**
     * Format texts use positional placeholders that are filled in the order the labels are passed.
     * Each factory supplies as many labels as its chosen format has placeholders, e.g. two for
     * ERROR_WRONG_TYPE_OF_TWO.
     */
    @UIText(EN)
    public static final String ERROR_WRONG_TYPE                =
            "Please choose an element of type '%s'!";
    @UIText(EN)
    public static final String ERROR_WRONG_TYPE_OF_TWO         =
            "Please choose an element of type '%1$s' or '%2$s'!";
    @UIText(EN)
    private static final String ERROR_WRONG_TYPE_OF_THREE       =
            "Please choose an element of type '%1$s', '%2$s' or '%3$s'!";
    @UIText(EN)
    private static final String ERROR_WRONG_TYPE_WITH_PERIOD_TYPE =
            "Please choose an element of type '%1$s' with period type '%2$s'!";
    @UIText(EN)
    private static final String ERROR_WRONG_TYPE_OF_TWO_WITH_PERIOD_TYPE =
            "Please choose an element of type '%1$s' or '%2$s' with period type '%3$s'!";
    @UIText(EN)
    private static final String ERROR_WRONG_TYPE_WITH_DATA_TYPE   =
            "Please choose an element of type '%1$s' with data type '%2$s'!";
    @UIText(EN)
    private static final String ERROR_WRONG_TYPE_OF_SEVEN       =
            "Please choose an element of type '%1$s', '%2$s', '%3$s', '%4$s', '%5$s', '%6$s' or '%7$s'!";

    /**
     * Type labels inserted into the format texts; each one is translated on its own before it is
     * inserted.
     */
    @UIText(EN) private static final String ADJUSTMENT_LEVEL                   = "Adjustment level";
    @UIText(EN) private static final String ADJUSTMENT_LEVEL_GROUP             = "Adjustment level group";
    @UIText(EN) private static final String ADJUSTMENT_LEVEL_FOR_CONSOLIDATION = "Adjustment level for consolidation postings";
    @UIText(EN) private static final String ADJUSTMENT_LEVEL_GROUP_FOR_CONSOLIDATION = "Adjustment level group with adjustment levels for consolidation postings";
    @UIText(EN) private static final String ADJUSTMENT_LEVEL_GROUP_WITHOUT_CONSOLIDATION = "Adjustment level group without adjustment levels for consolidation postings";
    @UIText(EN) private static final String PARTNER                            = "Partner";
    @UIText(EN) private static final String DEFAULT_PARTNER                    = "Default partner";
    @UIText(EN) private static final String PARTNER_GROUP                      = "Partner group";
    @UIText(EN) private static final String ACCOUNT                            = "Account";
    @UIText(EN) private static final String ITEM                               = "Item";
    @UIText(EN) private static final String TRANSACTION_TYPE                   = "Transaction type";
    /**
     * A complete message with no placeholders, so the posting validator passes no labels and the
     * translation gets null as its argument list.
     */
    @UIText(EN) private static final String TRANSACTION_TYPE_VALUE_QUERY_FORBIDDEN =
            "Transaction types for value queries cannot be chosen!";
    @UIText(EN) private static final String CONSOLIDATION_AREA                 = "Consolidation area";
    @UIText(EN) private static final String CONSOLIDATION_DIMENSION_ELEMENT    = "Consolidation dimension element";
    @UIText(EN) private static final String CONSOLIDATION_UNIT                 = "Consolidation unit";
    @UIText(EN) private static final String REPORTING_ENTITY                   = "Reporting entity";
    @UIText(EN) private static final String REFERENCE_TO_REPORTING_ENTITY      = "Reference to reporting entity";
    @UIText(EN) private static final String REFERENCE_TO_COST_CENTER_GROUP     = "Reference to cost center group";
    @UIText(EN) private static final String REFERENCE_TO_COST_CENTER            = "Reference to cost center";
    @UIText(EN) private static final String REFERENCE_TO_CONSOLIDATION_REPORTING_ENTITY = "Reference to consolidation reporting entity";
    @UIText(EN) private static final String REFERENCE_TO_CONSOLIDATION_AREA    = "Reference to consolidation area";
    @UIText(EN) private static final String REFERENCE_TO_CONSOLIDATION_UNIT     = "Reference to consolidation unit";
    @UIText(EN) private static final String ORGANIZATION_GROUP                 = "Organization group";
    @UIText(EN) private static final String CURRENCY                           = "Currency";


    @NotNull
    public static ComboBoxValidator<NamedRef> getPartnerItemValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof PartnerItemRef),
                ERROR_WRONG_TYPE, PARTNER);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getPartnerItemWithoutValueQueryPartnerValidator() {
        // Accepts any PartnerItemRef except the one whose oid matches the ref of
        // PartnerItem.QUERY_ALL. The message offers a default partner or a partner.
        return getValidator(
                ref -> (ref.getRef() instanceof PartnerItemRef
                        && ref.getRef().oid != PartnerItem.QUERY_ALL.ref().oid),
                ERROR_WRONG_TYPE_OF_TWO, DEFAULT_PARTNER, PARTNER);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getPartnerValidator() {
        // Any PartnerRef passes; the message names partners and partner groups as the accepted
        // kinds.
        return getValidator(
                ref -> (ref.getRef() instanceof PartnerRef),
                ERROR_WRONG_TYPE_OF_TWO, PARTNER, PARTNER_GROUP);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevel() {
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelRef),
                ERROR_WRONG_TYPE, ADJUSTMENT_LEVEL);
    }

    /**
     * Accepts every AdjustmentLevelElementRef, which covers both levels and groups as the message
     * states.
     */
    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevelElement() {
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelElementRef),
                ERROR_WRONG_TYPE_OF_TWO, ADJUSTMENT_LEVEL, ADJUSTMENT_LEVEL_GROUP);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevelForConsolidation() {
        // Both conditions must hold. The cast only runs after the instanceof check has passed,
        // because && short-circuits.
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelRef
                        && ((AdjustmentLevelElementRef) ref.getRef()).isConsolidatable()),
                ERROR_WRONG_TYPE, ADJUSTMENT_LEVEL_FOR_CONSOLIDATION);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevelOrAdjustmentLevelForConsolidation() {
        // Uses the same type check as getAdjustmentLevel and no consolidatable test, so plain
        // levels and consolidation levels both pass; only the wording differs.
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelRef),
                ERROR_WRONG_TYPE_OF_TWO, ADJUSTMENT_LEVEL, ADJUSTMENT_LEVEL_FOR_CONSOLIDATION);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevelGroupForConsolidation() {
        // Accepts a group only when isConsolidatable is true;
        // getAdjustmentLevelGroupWithoutConsolidation accepts the opposite set of groups.
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelGroupRef
                        && ((AdjustmentLevelGroupRef) ref.getRef()).isConsolidatable()),
                ERROR_WRONG_TYPE, ADJUSTMENT_LEVEL_GROUP_FOR_CONSOLIDATION);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevelOrAdjustmentLevelGroupForConsolidation() {
        // Widens the group check to any AdjustmentLevelElementRef that is consolidatable, so
        // levels and groups both qualify.
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelElementRef
                        && ((AdjustmentLevelElementRef) ref.getRef()).isConsolidatable()),
                ERROR_WRONG_TYPE_OF_TWO, ADJUSTMENT_LEVEL, ADJUSTMENT_LEVEL_FOR_CONSOLIDATION);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevelGroupWithoutConsolidation() {
        // Negated consolidatable test: a group passes only when isConsolidatable is false.
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelGroupRef
                        && !((AdjustmentLevelGroupRef) ref.getRef()).isConsolidatable()),
                ERROR_WRONG_TYPE, ADJUSTMENT_LEVEL_GROUP_WITHOUT_CONSOLIDATION);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAdjustmentLevelOrAdjustmentLevelGroupWithoutConsolidation() {
        // Element-level counterpart of the check above: any non-consolidatable level or group
        // passes.
        return getValidator(
                ref -> (ref.getRef() instanceof AdjustmentLevelElementRef
                        && !((AdjustmentLevelElementRef) ref.getRef()).isConsolidatable()),
                ERROR_WRONG_TYPE_OF_TWO, ADJUSTMENT_LEVEL, ADJUSTMENT_LEVEL_GROUP_WITHOUT_CONSOLIDATION);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getTransactionTypeValidatorForPosting() {
        // The filter's test result alone decides validity. On failure the message is the fixed
        // text about value-query transaction types, not a type-mismatch text.
        return getValidator(QueryTransactionTypeFilter.INSTANCE::test, TRANSACTION_TYPE_VALUE_QUERY_FORBIDDEN);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getTransactionTypeValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof TransactionTypeRef),
                ERROR_WRONG_TYPE, TRANSACTION_TYPE);
    }

    /**
     * The caller supplies the three labels, which are translated like the built-in ones and fill
     * ERROR_WRONG_TYPE_OF_THREE in order.
     */
    @NotNull
    public static ComboBoxValidator<NamedRef> getTransactionTypeValidator_en(
            @UIText(EN) @NotNull final String name1,
            @UIText(EN) @NotNull final String name2,
            @UIText(EN) @NotNull final String name3) {
        return getValidator(
                ref -> (ref.getRef() instanceof TransactionTypeRef),
                ERROR_WRONG_TYPE_OF_THREE, name1, name2, name3);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getItemValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof ItemRef),
                ERROR_WRONG_TYPE, ITEM);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAccountValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof AccountRef),
                ERROR_WRONG_TYPE, ACCOUNT);
    }

    @NotNull
    public static MessageStripValidator<WOptional<NamedRef>> getAccountMessageStripValidator() {
        // Returns null rather than a strip when the value is empty or refers to an account. Only a
        // present value that is not an account yields an error strip. The options list is ignored.
        return (options, value) ->
                value.isPresent() && !(value.get().getRef() instanceof AccountRef)
                        ? createErrorStrip(ERROR_WRONG_TYPE, ACCOUNT)
                        : null;
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getTransactionFigureAccountValidator(final PeriodType defaultPeriodType) {

        // The check itself ignores the period type. The period type only feeds its nameEng field
        // into the message as the second label, which is translated like the constant labels.
        return getValidator(ref -> ref.getRef() instanceof AccountRef,
                ERROR_WRONG_TYPE_WITH_PERIOD_TYPE, ACCOUNT, defaultPeriodType.nameEng);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAccountPeriodTypeValidator_en(final @UIText(EN) @NotNull String trxFigPeriodType) {
        // Same account check as above, but the caller passes the period type label directly as
        // English text.
        return getValidator(
                ref -> (ref.getRef() instanceof AccountRef),
                ERROR_WRONG_TYPE_WITH_PERIOD_TYPE, ACCOUNT, trxFigPeriodType);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getAccountDataTypeValidator_en(final @UIText(EN) @NotNull String trxFigDataType) {
        // Account check whose message names the expected data type passed in by the caller.
        return getValidator(
                ref -> (ref.getRef() instanceof AccountRef),
                ERROR_WRONG_TYPE_WITH_DATA_TYPE, ACCOUNT, trxFigDataType);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getCategoryValidator() {
        // Accepts any CategoryRef; the message lists account and item as the accepted kinds.
        return getValidator(
                ref -> (ref.getRef() instanceof CategoryRef),
                ERROR_WRONG_TYPE_OF_TWO, ACCOUNT, ITEM);
    }

    @NotNull
    public static MessageStripValidator<WOptional<NamedRef>> getCategoryMessageStripValidator() {
        // A present value passes when its ref is a CategoryRef or an ItemRef; the error strip
        // appears only when neither holds. An empty value always yields null.
        return (options, value) ->
                value.isPresent() && !(value.get().getRef() instanceof CategoryRef) && !(value.get().getRef() instanceof ItemRef)
                        ? createErrorStrip(ERROR_WRONG_TYPE_OF_TWO, ACCOUNT, ITEM)
                        : null;
    }
    @NotNull
    public static ComboBoxValidator<NamedRef> getCategoryPeriodTypeValidator_en(final @UIText(EN) @NotNull String trxFigPeriodType) {
        // Category check whose message fills three placeholders: account, item and the caller's
        // period type label.
        return getValidator(
                ref -> (ref.getRef() instanceof CategoryRef),
                ERROR_WRONG_TYPE_OF_TWO_WITH_PERIOD_TYPE, ACCOUNT, ITEM, trxFigPeriodType);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getConsolidationScopeValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof ConsolidationScopeRef),
                ERROR_WRONG_TYPE, CONSOLIDATION_AREA);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getConsolidationDimensionElementValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof ConsolidationDimensionElementRef),
                ERROR_WRONG_TYPE, CONSOLIDATION_DIMENSION_ELEMENT);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getConsolidationUnitListFactoryValidator() {
        // Accepts either of two types. ConsolidationScopeRef is shown to users with the
        // consolidation area label.
        return getValidator(
                ref -> (ref.getRef() instanceof ConsolidationUnitRef
                        || ref.getRef() instanceof ConsolidationScopeRef),
                ERROR_WRONG_TYPE_OF_TWO, CONSOLIDATION_UNIT, CONSOLIDATION_AREA);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getConsolidationUnitValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof ConsolidationUnitRef),
                ERROR_WRONG_TYPE, CONSOLIDATION_UNIT);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getReportingEntityValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof ReportingEntityRef),
                ERROR_WRONG_TYPE, REPORTING_ENTITY);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getOrganizationElementValidator() {
        // Seven alternatives. The labels follow the same order as the instanceof checks and fill
        // ERROR_WRONG_TYPE_OF_SEVEN in sequence.
        return getValidator(
                ref -> (ref.getRef() instanceof ReportingEntityReferenceRef)
                        || (ref.getRef() instanceof CostCenterGroupReferenceRef)
                        || (ref.getRef() instanceof CostCenterReferenceRef)
                        || (ref.getRef() instanceof ConsolidationReportingEntityReferenceRef)
                        || (ref.getRef() instanceof ConsolidationScopeReferenceRef)
                        || (ref.getRef() instanceof ConsolidationUnitReferenceRef)
                        || (ref.getRef() instanceof OrganizationGroupRef),
                ERROR_WRONG_TYPE_OF_SEVEN,
                REFERENCE_TO_REPORTING_ENTITY, REFERENCE_TO_COST_CENTER_GROUP, REFERENCE_TO_COST_CENTER,
                REFERENCE_TO_CONSOLIDATION_REPORTING_ENTITY, REFERENCE_TO_CONSOLIDATION_AREA, REFERENCE_TO_CONSOLIDATION_UNIT, ORGANIZATION_GROUP);
    }

    @NotNull
    public static ComboBoxValidator<NamedRef> getCurrencyValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof TransactionCurrencyRef),
                ERROR_WRONG_TYPE, CURRENCY);
    }

    /**
     * Generic in T so that validators can be typed for NamedRef subtypes. The returned lambda
     * ignores the reason, so new and current values are judged alike. The error strip is wrapped
     * in a supplier and is not built when the lambda runs; Result.failed receives the supplier.
     */
    public static <T extends NamedRef> ComboBoxValidator<T> getValidator(
            final Function<T, Boolean> isValidFunction,
            final @UIText(EN) String errorText,
            final @UIText(EN) @NotNull String ... additionalTextSegments) {

        return (value, reason) -> isValidFunction.apply(value)
                ? ComboBoxValidator.Result.OK
                : ComboBoxValidator.Result.failed(() -> createErrorStrip(errorText, additionalTextSegments));
    }

    /**
     * Worked case: ERROR_WRONG_TYPE_OF_TWO with PARTNER and PARTNER_GROUP translates both labels
     * first, then translates the format text with the two-element list. With no labels, null is
     * passed instead of an empty list. The strip always has type ERROR, and the false flag is
     * handed to MessageStrip.of unchanged.
     */
    private static MessageStrip createErrorStrip(final @UIText(EN) String messageText, final @UIText(EN) @NotNull String ... additionalTextSegments) {

        // translate additional text segments
        final IList<String> translatedTextSegmentList = Arrays.stream(additionalTextSegments)
                .map(UILocale::translate_en)
                .collect(IList.collector());

        // translate message text (use additional text segments as arguments)
        final String translatedMessage = UILocale.translate_en(messageText,
                ! translatedTextSegmentList.isEmpty() ? translatedTextSegmentList : null);

        // return message strip
        return MessageStrip.of(MessageStrip.Type.ERROR, Text.of(translatedMessage), false);
    }

    /**
     * The label is written inline instead of as a constant, but it goes through the same
     * translation in createErrorStrip.
     */
    public static ComboBoxValidator<NamedRef> getDataLevelValidator() {
        return getValidator(
                ref -> (ref.getRef() instanceof DataLevelRef),
                ERROR_WRONG_TYPE, "Data level");
    }
}
