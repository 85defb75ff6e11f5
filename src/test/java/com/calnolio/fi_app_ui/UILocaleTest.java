/*
 * Tests that UILocale takes its locale from the language on the current avatar of the running
 * actor, and that translate_en fills the English text with varargs or an IList of arguments. With
 * no actor, a null avatar, or an avatar without a language, both fall back to the process locale
 * and untranslated English. For an avatar speaking German, every translation in these tests comes
 * back as an empty string.
 */
package com.calnolio.fi_app_ui;

import com.calnolio.actor.Actor;
import com.calnolio.actor.Avatar;
import com.calnolio.base.collection.list.IList;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_api.FiBasisActorApi;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UILocaleTest {

    /**
     * Runs r as a fresh actor "user" whose current avatar is the given one, which may be null.
     */
    private static void runAs(Avatar avatar, Runnable r) {
        final Actor actor = Actor.of("user");
        actor.setCurrentAvatar(avatar);
        actor.runAs(r);
    }

    /**
     * Builds an avatar whose language property is the given tag.
     */
    private static Avatar speaking(String tag) {
        final Avatar avatar = new Avatar();
        avatar.set(FiBasisActorApi.languageProperty(), LanguageTag.of(tag));
        return avatar;
    }

    @Test
    void translatesIntoTheAvatarsLanguageWithArgumentsPutIn() {
        runAs(speaking("en-GB"), () -> {
            assertEquals(Locale.of(LanguageTag.of("en-GB")), UILocale.currentLocale());
            assertEquals("Rename", UILocale.translate_en("Rename"));
            assertEquals("Copy of Cash", UILocale.translate_en("Copy of %s", "Cash"));
            // A char argument fills %s just like a String.
            assertEquals("Move A below B", UILocale.translate_en("Move %s below %s", "A", 'B'));
            // An IList supplies arguments by position, so %2$s takes "B" and %1$s takes "A".
            assertEquals("'B' or 'A'", UILocale.translate_en("'%2$s' or '%1$s'", IList.of("A", "B")));
        });
    }

    @Test
    void nullArgumentListLeavesTheTextAsTranslated() {
        final Runnable check = () -> {
            // A null IList returns the text untouched, with %% still doubled. An empty IList
            // collapses %% to % but leaves %s unfilled, and a single null String fills %s with
            // "null".
            assertEquals("50%% of %s", UILocale.translate_en("50%% of %s", (IList<?>) null));
            assertEquals("50% of %s", UILocale.translate_en("50%% of %s", IList.of()));
            assertEquals("50% of null", UILocale.translate_en("50%% of %s", (String) null));
        };
        // The same expectations hold outside any actor and for an English avatar.
        check.run();
        runAs(speaking("en"), check);
    }

    @Test
    void fallsBackToTheProcessLocaleWithoutActorAvatarOrLanguage() {
        final Runnable fallback = () -> {
            assertEquals(Locale.current(), UILocale.currentLocale());
            assertEquals("Delete", UILocale.translate_en("Delete"));
            assertEquals("Delete X", UILocale.translate_en("Delete %s", IList.of("X")));
        };
        fallback.run();
        // A null avatar and an avatar without a language both fall back like having no actor at
        // all.
        runAs(null, fallback);
        runAs(new Avatar(), fallback);
        runAs(speaking("de"), () -> {
            assertEquals(Locale.of(LanguageTag.of("de")), UILocale.currentLocale());
            // German yields an empty string whether arguments are given or not.
            assertEquals("", UILocale.translate_en("Delete"));
            assertEquals("", UILocale.translate_en("Delete %s", "X"));
            assertEquals("", UILocale.translate_en("Delete %s", IList.of("X")));
        });
    }
}
