// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category.paste;

/** Outcome of CategoryApi.paste: done (errorCode null) or stopped by a rule the user may accept. */
public record PasteResult(PasteErrorCode errorCode, String message) {
    public boolean isError() {
        return errorCode != null;
    }
}
