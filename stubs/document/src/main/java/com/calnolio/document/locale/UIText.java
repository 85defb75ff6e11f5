// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.locale;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a source text written in the given language. */
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface UIText {
    Language value();

    enum Language { EN }
}
