package com.calnolio.fi_app_ui;

import com.calnolio.actor.Actor;
import com.calnolio.actor.Avatar;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.FiBasisActorApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class providing access to the current locale and translations for the current avatar.
 */
@EnhancedBySuperJava
public final class UILocale {
  
  /**
   * Static utility; never instantiated.
   */
  private UILocale() {
  }
  
  /**
   * Translates the given English text into the language of the current avatar, if any.
   *
   * @see Locale#translate_en(String)
   */
  @NotNull
  public static String translate_en(final @UIText(UIText.Language.EN) String englishText) {
    // Passes null rather than an empty list, so the text goes through the plain translate call
    // with no argument substitution.
    return translateForCurrentActor(englishText, null);
  }
  
  /**
   * Translates the given English text into the language of the current avatar, if any.
   *
   * @see Locale#translate_en(String)
   */
  @NotNull
  public static String translate_en(final @UIText(UIText.Language.EN) String englishText, final String arg0) {
    // The single argument is wrapped in a one-element list, so a null arg0 still takes the
    // argument path.
    return translateForCurrentActor(englishText, IList.of(arg0));
  }
  
  /**
   * Translates the given English text into the language of the current avatar, if any.
   *
   * @see Locale#translate_en(String)
   */
  @NotNull
  public static String translate_en(final @UIText(UIText.Language.EN) String englishText, final Object arg0, final Object arg1) {
    return translateForCurrentActor(englishText, IList.of(arg0, arg1));
  }
  
  /**
   * Translates the given English text into the language of the current avatar, if any.
   *
   * @see Locale#translate_en(String)
   */
  @NotNull
  public static String translate_en(final @UIText(UIText.Language.EN) String englishText, final @Nullable IList<?> arguments) {
    // A null list behaves like the overload without arguments.
    return translateForCurrentActor(englishText, arguments);
  }
  
  /**
   * Provides the currently chosen locale. If a current actor/avatar with a language can be found it defines the
   * locale, otherwise the fallback is {@link Locale#current()}.
   *
   * @return The currently active locale.
   */
  @NotNull
  public static Locale currentLocale() {
    final Avatar currentAvatar;
    
    // Each test guards the next one. There may be no current actor, the actor may have no avatar,
    // and the avatar may have no language. If any of these is missing, the process-wide
    // Locale.current() is used.
    if (Actor.hasCurrent() && ((currentAvatar = Actor.current().getCurrentAvatar()) != null) && currentAvatar.has(FiBasisActorApi.languageProperty())) {
      final LanguageTag languageTag = currentAvatar.get(FiBasisActorApi.languageProperty());
      return Locale.of(languageTag);
    }
    
    return Locale.current();
  }
  
  @NotNull
  private static String translateForCurrentActor(final @UIText(UIText.Language.EN) String englishText, final @Nullable IList<?> arguments) {
    final Avatar currentAvatar;
    
    // Same guard as currentLocale; keep the two in step so translations and the reported locale
    // agree.
    if (Actor.hasCurrent() && ((currentAvatar = Actor.current().getCurrentAvatar()) != null) && currentAvatar.has(FiBasisActorApi.languageProperty())) {
      final LanguageTag languageTag = currentAvatar.get(FiBasisActorApi.languageProperty());
      // A null list picks the overload without arguments. An empty list still goes through the
      // overload that takes arguments.
      if (arguments == null) {
        return Locale.translate_en(englishText, languageTag);
      } else {
        return Locale.translate_en(englishText, languageTag, arguments);
      }
    } else {
      if (arguments == null) {
        return Locale.translate_en(englishText);
      } else {
        return Locale.translate_en(englishText, arguments);
      }
    }
  }
  
}
