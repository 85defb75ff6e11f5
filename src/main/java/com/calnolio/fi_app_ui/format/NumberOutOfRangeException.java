/*
 * Checked parse failure for a number outside its allowed range, carrying message and offset.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.text.ParseException;

@EnhancedBySuperJava
public final class NumberOutOfRangeException extends ParseException {
    NumberOutOfRangeException( String msg, int pos ) { super(msg,pos); }
}
