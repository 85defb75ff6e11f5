// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a no-argument method (may be private) that Scotty calls after reading an instance. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterMaterializing {
}
