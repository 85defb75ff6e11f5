// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Code enhanced by the SuperJava tooling (marker). */
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface EnhancedBySuperJava {
}
