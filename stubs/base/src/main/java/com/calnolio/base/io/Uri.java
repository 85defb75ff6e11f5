// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.io;

/** Address of a resource bundled in a module (opened through that module's ResourceLoader). */
public record Uri(String moduleName, String path) {
    public static Uri ofResource(String moduleName, String path) { return new Uri(moduleName, path); }

    @Override public String toString() { return "resource://" + moduleName + "/" + path; }
}
