package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_app_ui.UILocale;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import lombok.RequiredArgsConstructor;
import lombok.val;

import org.jetbrains.annotations.NotNull;

/**
 * Support class which handles translation of component content (text).
 * Keeps track of every text component and updates it on locale change.
 */
@RequiredArgsConstructor @EnhancedBySuperJava
public final class TranslationSupport {

    /**
     * Translates an English text into the given language.
     * <p>
     * If no translation is found, the given text is returned with the language tag in parentheses.
     *
     * @param text The text to get the translation for.
     * @param languageTag The language tag to use for translation.
     * @return The translated text.
     */
    public static @NotNull String translate_en(@NotNull @UIText(UIText.Language.EN) String text, @NotNull LanguageTag languageTag) {
        // An empty result means no translation exists for this tag, so the English text is
        // returned with the tag appended. For example, "Save" with a tag value of "de" yields
        // "Save(de)", with no space before the parenthesis.
        val translation = Locale.translate_en(text, languageTag);
        if (translation.isEmpty()) {
            return text + "(" + languageTag.value + ")";
        }
        return translation;
    }

    /**
     * Holds strong references until the object turns inapplicable, then drops them.
     */
    private final Set<Translatable> removableTranslatables = new HashSet<>();
    /**
     * Used as a weak set: the values are always null, and an entry disappears once the key is
     * otherwise unreachable.
     */
    private final WeakHashMap<Translatable, Void> weakTranslatables = new WeakHashMap<>();

    /** Adds the given translatable object to the internal collection.
     * The collection ensures that the object gets updated whenever the locale changes as long as the object is applicable.
     * @param translatable Object to add to the internal collection.
     */
    public void addTranslatable(@NotNull Translatable translatable) {
        if (translatable.removeIfNotApplicable()) {
            // An object that is inapplicable at registration is only tracked after its flag turns
            // true.
            if (translatable.isApplicable().isTrue()) {
                removableTranslatables.add(translatable);
            }
            translatable.isApplicable().onChanged(e -> {
                if (e.isFalse()) {
                    removableTranslatables.remove(translatable);
                } else {
                    // Locale changes are skipped while inapplicable, so the current locale is
                    // applied when the object becomes applicable again.
                    translatable.applyLocale(UILocale.currentLocale());
                    removableTranslatables.add(translatable);
                }
            });
        } else {
            weakTranslatables.put(translatable, null);
            translatable.isApplicable().onChanged(e -> {
                if (e.isTrue()) {
                    translatable.applyLocale(UILocale.currentLocale());
                }
            });
        }
    }

    /** Updates all translatable objects of this instance for the new locale.
     * @param locale New locale to set.
     */
    public void localeChanged(Locale locale) {
        // An explicit iterator is used so entries can be removed during the loop without a
        // ConcurrentModificationException.
        val it = removableTranslatables.iterator();
        while(it.hasNext()) {
            val translatable = it.next();
            if (translatable.isApplicable().isTrue()) {
                translatable.applyLocale(locale);
            } else if (translatable.removeIfNotApplicable()) {
                it.remove();
            }
        }

        // Inapplicable entries are skipped here and catch up through the onChanged listener
        // registered in addTranslatable.
        weakTranslatables.keySet().stream()
                .filter(Objects::nonNull)
                .filter(t -> t.isApplicable().isTrue())
                .forEach(translatable -> translatable.applyLocale(locale));
    }

    /**
     * @return Number of translatable objects in the internal collection that should be removed if not applicable.
     */
    public int getSizeOfRemovableTranslatables() {
        return removableTranslatables.size();
    }

    /**
     * @return Number of translatable objects in the internal collection that should be cleaned
     * up by the garbage collection if not applicable.
     */
    public int getSizeOfGarbageCollectableTranslatables() {
        return weakTranslatables.size();
    }
}
