/*
 * Provides ready-made projectors that show enum values as single text rows. Each public constant
 * wraps one private switch method through Projector.of. The method maps each enum constant to an
 * English label, and textProjection translates that label with UILocale and wraps it in a TextView
 * row. Any constant without its own case reaches the default branch and fails with an
 * IllegalArgumentException.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.TextView;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_app_ui.UILocale;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class EnumProjectors {

    private EnumProjectors() {
        // Static members only
    }

    /**
     * For example, CREDIT goes through debitCreditTypeProjection to textProjection("Credit") and
     * becomes a one-cell row holding the translated word.
     */
    public static Projector<Category.DebitCreditType, ListViewElement> DEBIT_CREDIT_TYPE_PROJECTOR = Projector.of(EnumProjectors::debitCreditTypeProjection);
    public static Projector<Category.DataType, ListViewElement> DATA_TYPE_PROJECTOR = Projector.of(EnumProjectors::dataTypeProjection);
    public static Projector<PeriodType, ListViewElement> PERIOD_TYPE_PROJECTOR = Projector.of(EnumProjectors::periodTypeProjection);

    @NotNull
    private static Projection<ListViewElement> textProjection(final @UIText(UIText.Language.EN) String text) {
        return Projection.of(ListViewElement.of(TextView.of(UILocale.translate_en(text))));
    }

    private static Projection<ListViewElement> debitCreditTypeProjection(final Category.DebitCreditType debitCreditType) {
        try {
            // A null argument makes the switch itself throw a NullPointerException, which this
            // catch does not intercept. Only the default branch throws an
            // IllegalArgumentException.
            switch (debitCreditType) {
                case DEBIT:
                    return textProjection("Debit");
                case CREDIT:
                    return textProjection("Credit");
                case NONE:
                    return textProjection("None");
                default:
                    // Reached only for a constant added to the enum without a matching case above.
                    throw new IllegalArgumentException("unknown debit/credit type");
            }
        }
        catch (IllegalArgumentException e) {
            // toError returns the same exception object, so the caller sees the original message
            // and stack trace.
            throw toError(e);
        }
    }

    private static Projection<ListViewElement> dataTypeProjection(final Category.DataType dataType) {
        try {
            switch (dataType) {
                case CURRENCY_AMOUNT:
                    return textProjection("Currency amount");
                case DECIMAL_NUMBER:
                    return textProjection("Decimal number");
                case PERCENTAGE:
                    return textProjection("Percentage");
                case NONE:
                    return textProjection("None");
                default:
                    throw new IllegalArgumentException("unknown data type");
            }
        }
        catch (IllegalArgumentException e) {
            throw toError(e);
        }
    }

    private static Projection<ListViewElement> periodTypeProjection(final PeriodType periodType) {
        try {
            switch (periodType) {
                case TRANSACTION_FIGURE:
                    return textProjection("Transaction figure");
                case BALANCE_WITHOUT_CARRY_FORWARD:
                    // The plain balance is shown only as "Balance". Only the carry-forward variant
                    // gets the longer label.
                    return textProjection("Balance");
                case BALANCE_WITH_CARRY_FORWARD:
                    return textProjection("Balance with carry forward from previous period");
                case NONE:
                    return textProjection("None");
                default:
                    throw new IllegalArgumentException("unknown period type");
            }
        }
        catch (IllegalArgumentException e) {
            throw toError(e);
        }
    }

    /**
     * Returns its argument unchanged. All three switch methods rethrow through it.
     */
    private static IllegalArgumentException toError(final IllegalArgumentException ex) {
        return ex;
    }
}
