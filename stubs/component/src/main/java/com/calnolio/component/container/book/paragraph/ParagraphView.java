// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.book.paragraph;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.element.component.Component;

/** Shows a paragraph. */
public final class ParagraphView extends Component {
    public final WObject<Paragraph> paragraph;

    private ParagraphView(Paragraph paragraph) { this.paragraph = WObject.of(paragraph); }

    public static ParagraphView of() { return of(Paragraph.of(IList.of())); }

    public static ParagraphView of(String text) { return of(Paragraph.of(IList.of(Run.of(text)))); }

    public static ParagraphView of(Paragraph p) { return new ParagraphView(p); }
}
