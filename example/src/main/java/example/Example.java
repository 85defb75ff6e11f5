package example;

import com.calnolio.actor.Actor;
import com.calnolio.actor.Avatar;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.fi_api.FiBasisActorApi;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.format.NegativeNumberPresentation;
import com.calnolio.fi_app_ui.format.NumberFormat;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.format.NumberRange;
import com.calnolio.fi_app_ui.input.NumberInput;
import com.calnolio.fi_app_ui.translation.TranslatedComponentFactory;
import com.calnolio.fi_app_ui.translation.TranslationSupport;

/**
 * An application's use of fi_app_ui, in short: amounts formatted and parsed, the user's locale, and a number input
 * the user types into.
 */
public final class Example {

    public static void main(String[] args) {
        final Avatar avatar = new Avatar();
        avatar.set(FiBasisActorApi.languageProperty(), LanguageTag.of("en"));
        final Actor user = Actor.of("user");
        user.setCurrentAvatar(avatar);
        user.runAs(Example::run);
    }

    private static void run() {
        final NumberFormatSetting euro = NumberFormatSetting.of(NumberFormat.DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT,
                NegativeNumberPresentation.BRACKETS, NumberRange.ofExclusive(-1e9, 1e9), 2);
        try {
            System.out.println("formatted: " + euro.format(1234567.891) + " | " + euro.format(-42.5) + " | " + euro.withFractionalDigits(0).format(1234.4));
            System.out.println("parsed: " + euro.parse("1.234,56") + " | " + euro.parse("(7,25)"));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }

        System.out.println("locale: " + UILocale.currentLocale() + ", " + UILocale.translate_en("Please choose an element of type '%s'!", "Account"));

        final TranslatedComponentFactory factory = new TranslatedComponentFactory(new TranslationSupport());
        final WDouble amount = WDouble.of(0);
        final NumberInput input = factory.createNumberInput(amount, euro, "Amount");
        ((TextInput) input.component()).type("2.500,75");
        System.out.println("typed amount: " + amount.get());
    }
}
