// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.css;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.string.Qid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Collects style rules. A rule selects components by class, tag and/or id (all null: every component). */
public final class CssBuilder {
    private final List<Rule> rules = new ArrayList<>();

    public static CssBuilder of() { return new CssBuilder(); }

    public Rule defaults() { return rule(null, null, null); }

    public Rule tags(Qid tag) { return rule(null, tag, null); }

    public Rule id(Qid id) { return rule(null, null, id); }

    public Rule componentClass(BeamId componentClass) { return rule(componentClass, null, null); }

    public Rule componentClassAndTags(BeamId componentClass, Qid tag) { return rule(componentClass, tag, null); }

    public Css build() { return new Css(rules); }

    private Rule rule(BeamId componentClass, Qid tag, Qid id) {
        Rule rule = new Rule(componentClass, tag, id);
        rules.add(rule);
        return rule;
    }

    public static final class Rule {
        public final BeamId componentClass;
        public final Qid tag;
        public final Qid id;
        private final Map<Qid, Object> values = new LinkedHashMap<>();

        private Rule(BeamId componentClass, Qid tag, Qid id) {
            this.componentClass = componentClass;
            this.tag = tag;
            this.id = id;
        }

        /** Sets an attribute: a plain value or a {@link Stateful}. */
        public Rule inject(Qid attribute, Object value) {
            values.put(attribute, value);
            return this;
        }

        public Map<Qid, Object> values() { return Collections.unmodifiableMap(values); }
    }
}
