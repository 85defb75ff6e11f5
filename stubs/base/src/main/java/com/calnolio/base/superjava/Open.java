// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A class meant to be subclassed (marker). */
@Target({ElementType.TYPE})
public @interface Open {
}
