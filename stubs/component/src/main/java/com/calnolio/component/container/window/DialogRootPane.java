// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.window;

import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.window.Dialog;

/** The root of a dialog: holds the content (if any) and owns the dialog window, which is not shown yet. */
public final class DialogRootPane extends Container {
    public final Dialog window;

    private DialogRootPane(String title, Component content) {
        if (content != null) children().inject(content);
        window = new Dialog(title, this);
    }

    public static DialogRootPane of(String title, Component content) { return new DialogRootPane(title, content); }
}
