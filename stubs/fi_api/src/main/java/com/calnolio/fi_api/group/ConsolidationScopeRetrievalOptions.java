// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.group;

/** Holder of the filter modes (constants not named by the library's calls; two plain ones). */
public interface ConsolidationScopeRetrievalOptions {
    enum FilterMode {
        ALL("All consolidation areas"),
        CURRENT("Current consolidation areas");

        public final String nameEng;

        FilterMode(String nameEng) {
            this.nameEng = nameEng;
        }
    }
}
