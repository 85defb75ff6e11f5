// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.book;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** A titled part of a page; its children are the content. */
public final class Section extends Container {
    public static final BeamInfo<Section> BEAM_INFO = BeamInfo.of(Section.class, 4, 7);

    public final WObject<Paragraph> title;

    private Section(String title, Component... content) {
        this.title = WObject.of(Paragraph.of(IList.of(Run.of(title))));
        children().inject(content);
    }

    public static Section of(String title, Component... content) { return new Section(title, content); }
}
