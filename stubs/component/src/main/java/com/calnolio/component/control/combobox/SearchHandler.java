// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

/** Decides which candidates a combo box popup lists for the text typed into its search field. */
@FunctionalInterface
public interface SearchHandler<T> {
    boolean matches(T value, String searchString);
}
