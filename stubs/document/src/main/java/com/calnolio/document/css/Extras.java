// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;
import com.calnolio.document.event.KeyStroke;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Per-component overrides: attribute values and key bindings (action id to key strokes). Immutable. */
public final class Extras {
    public static final Extras NONE = new Extras(Map.of(), Map.of());

    private final Map<Qid, Object> attributes;
    private final Map<Qid, List<KeyStroke>> inputMethods;

    private Extras(Map<Qid, Object> attributes, Map<Qid, List<KeyStroke>> inputMethods) {
        this.attributes = attributes;
        this.inputMethods = inputMethods;
    }

    public Extras withAttributeValue(Qid attribute, Object value) {
        Map<Qid, Object> a = new LinkedHashMap<>(attributes);
        a.put(attribute, value);
        return new Extras(a, inputMethods);
    }

    /** Binds the strokes to the action, replacing its earlier binding. */
    public Extras withInputMethods(Qid action, KeyStroke... strokes) {
        Map<Qid, List<KeyStroke>> m = new LinkedHashMap<>(inputMethods);
        m.put(action, List.of(strokes));
        return new Extras(attributes, m);
    }

    /** The value of the attribute, or null. */
    public Object attributeValue(Qid attribute) { return attributes.get(attribute); }

    /** The actions bound to the stroke, in binding order. */
    public List<Qid> actionsFor(KeyStroke stroke) {
        List<Qid> actions = new ArrayList<>();
        inputMethods.forEach((action, strokes) -> {
            if (strokes.contains(stroke)) {
                actions.add(action);
            }
        });
        return actions;
    }
}
