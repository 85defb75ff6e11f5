/*
 * Contract for one create-menu entry: an id, a label and an image to show, and execute, which
 * creates an element under parentRef and is given a busy flag.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.common.Ref;

// Implementation: menu button that opens a dialog to create an element

@EnhancedBySuperJava
public interface CreateElementAction {
    Qid getActionId();

     void execute(Component component, Ref parentRef, WBoolean busy);

    String getMenuText();

    Image getImage();
}
