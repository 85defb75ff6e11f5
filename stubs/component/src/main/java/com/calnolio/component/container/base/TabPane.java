// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.base;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;

/**
 * Pages with titles of which one, {@code selected}, shows its component in the body (a StackPane tagged
 * TAG_TAB_PANE_BODY). When the selected page goes, the first page is selected.
 */
public final class TabPane extends Component {
    public static final class Page {
        public final WObject<RichText> title;
        public final Component component;

        private Page(String title, Component component) {
            this.title = WObject.of(RichText.of(title));
            this.component = component;
        }

        public static Page of(String title, Component content) { return new Page(title, content); }
    }

    public final WList<Page> pages = WList.of();
    public final WOptional<Page> selected = WOptional.of();
    private final StackPane body = StackPane.of();

    private TabPane(Page... pages) {
        body.presentTag(Tags.TAG_TAB_PANE_BODY);
        adopt(body);
        this.pages.onListChanged(e -> {
            if (!this.pages.contains(selected.getOrNull())) selected.set(this.pages.isEmpty() ? null : this.pages.get(0));
        });
        selected.onChanged(e -> {
            body.children().clear();
            if (e.newValueOrNull() != null) body.children().inject(e.newValueOrNull().component);
        });
        this.pages.inject(pages);
    }

    public static TabPane of(Page... pages) { return new TabPane(pages); }
}
