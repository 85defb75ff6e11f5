// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.group;

/** Holder of the filter modes (constants not named by the library's calls; two plain ones). */
public interface GroupHistoryRetrievalOptions {
    enum FilterMode {
        ALL("All versions"),
        CURRENT("Current version");

        public final String nameEng;

        FilterMode(String nameEng) {
            this.nameEng = nameEng;
        }
    }
}
