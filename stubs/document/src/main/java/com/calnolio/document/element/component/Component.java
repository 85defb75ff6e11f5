// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.component;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.string.Qid;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.css.Extras;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.event.HoverEvent;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyDownEvent;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.RequestPopupEvent;
import com.calnolio.document.layout.LayoutConstraints;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static com.calnolio.document.css.SystemActions.FOCUS_NEXT;
import static com.calnolio.document.css.SystemActions.FOCUS_PREVIOUS;
import static com.calnolio.document.css.SystemStates.STATE_ENABLED;
import static com.calnolio.document.css.SystemStates.STATE_FOCUS;
import static com.calnolio.document.css.SystemStates.STATE_FOCUSABLE;
import static com.calnolio.document.css.SystemStates.STATE_FOCUS_WITHIN;

/**
 * A UI element: it holds its state and runs the listeners registered on it; nothing is drawn. Subclasses attach
 * their parts with {@link #adopt}/{@link #release} (Container does so for its children); a component is shown while
 * it and its ancestors are visible and the root is the content of a showing Surface ({@link #projecting}).
 * {@code states} holds STATE_ENABLED while enabled, STATE_FOCUS while focused, STATE_FOCUS_WITHIN while a descendant
 * is, STATE_FOCUSABLE while focusable. One component in the process has the focus.
 */
public abstract class Component {
    private static Component focusOwner;

    public final WObject<IList<RichText>> label = WObject.of(IList.of());
    public final WObject<Extras> extras = WObject.of(Extras.NONE);
    public final WMap<Qid, Consumer<Interaction>> actions = WMap.of();
    public final WSet<Qid> states = WSet.of();
    /** Style tags (presentTag). */
    public final WSet<Qid> tags = WSet.of();
    public final WBoolean visible = WBoolean.ofTrue();
    public final WBoolean focusable = WBoolean.ofTrue();
    public final WObject<EnabledPolicy> enabledPolicy = WObject.of(EnabledPolicy.INHERITED);
    /** null: no constraints. */
    public final WObject<LayoutConstraints> layoutConstraints = WObject.of(null);
    private final WObject<FocusState> focus = WObject.of(FocusState.UNFOCUSED);
    public final RObject<FocusState> focusState = focus;
    private final WBoolean shown = WBoolean.ofFalse();
    public final RBoolean projecting = shown;

    final List<Component> kids = new ArrayList<>();
    private Component parent;
    private Surface host;
    private RBoolean hostShowing;
    private Qid id;
    private final List<Consumer<? super FireEvent>> fireListeners = new ArrayList<>();
    private final List<Consumer<? super KeyDownEvent>> keyListeners = new ArrayList<>();
    private final List<Consumer<? super RequestPopupEvent>> popupListeners = new ArrayList<>();
    private final List<Consumer<? super ButtonDownEvent>> buttonDownListeners = new ArrayList<>();
    private final List<Consumer<? super HoverEvent>> hoverListeners = new ArrayList<>();

    protected Component() {
        enabledPolicy.onChanged(e -> refresh());
        visible.onChanged(e -> refresh());
        focusable.onChanged(e -> mark(STATE_FOCUSABLE, e.newValue()));
        mark(STATE_FOCUSABLE, true);
        refresh();
    }

    // .:: state ::.

    /** Sets a plain label; "" clears it. */
    public void setLabel(String text) {
        label.set(text.isEmpty() ? IList.of() : IList.of(RichText.of(text)));
    }

    public void setId(Qid id) { this.id = id; }

    public Qid id() { return id; }

    public void presentTag(Qid tag) { tags.present(tag); }

    public void presentTags(ISet<Qid> tags) { this.tags.presentAll(tags); }

    /** The first descendant (depth first) with that id, or null. */
    public Component lookup(Qid id) {
        for (Component kid : kids) {
            Component found = id.equals(kid.id) ? kid : kid.lookup(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The surface this component is shown on (through its root); throws if it is not attached to one. */
    public Surface surface() {
        Surface surface = root().host;
        if (surface == null) {
            throw new IllegalStateException("not attached to a surface: " + this);
        }
        return surface;
    }

    public boolean hasSurface() { return root().host != null; }

    /** Moves the focus here (ignored while not focusable or disabled); the previous owner loses it first. */
    public void requestFocus() {
        if (focusable.isFalse() || !enabled() || focusOwner == this) {
            return;
        }
        Component previous = focusOwner;
        focusOwner = this;
        if (previous != null) {
            previous.setFocused(false);
        }
        setFocused(true);
    }

    /** User means: takes the focus away from this component (it then has no owner). */
    public void blur() {
        if (focusOwner == this) {
            focusOwner = null;
            setFocused(false);
        }
    }

    // .:: listeners ::.

    public void onFire(Consumer<FireEvent> listener) { fireListeners.add(listener); }

    public void offFire(Consumer<FireEvent> listener) { fireListeners.remove(listener); }

    public void onKeyDown(Consumer<KeyDownEvent> listener) { keyListeners.add(listener); }

    public void offKeyDown(Consumer<KeyDownEvent> listener) { keyListeners.remove(listener); }

    public void onPopupRequested(Consumer<RequestPopupEvent> listener) { popupListeners.add(listener); }

    public void onButtonDown(Consumer<ButtonDownEvent> listener) { buttonDownListeners.add(listener); }

    public void onHover(Consumer<HoverEvent> listener) { hoverListeners.add(listener); }

    // .:: acting as the user ::.

    /**
     * User means: activates the component (click, or Enter on a focused control) and runs its fire listeners;
     * ignored while disabled. Subclasses that do more on activation override it and call {@link #notifyFire}.
     */
    public void fire() {
        if (enabled()) {
            notifyFire(new FireEvent(this));
        }
    }

    /**
     * User means: presses the keys together on this component as if it had the focus (ignored while disabled). Its
     * onKeyDown listeners run; then, for a single key, the actions that extras bind to that stroke run (see
     * {@link #runAction}), first those bound on this component, then on each ancestor, until one is consumed.
     */
    public void pressKeys(Key... keys) {
        if (!enabled()) {
            return;
        }
        deliver(keyListeners, new KeyDownEvent(this, ISet.of(keys)));
        if (keys.length != 1) {
            return;
        }
        KeyStroke stroke = KeyStroke.down(keys[0]);
        for (Component c = this; c != null; c = c.parent) {
            for (Qid action : c.extras.get().actionsFor(stroke)) {
                if (c.runAction(action, this)) {
                    return;
                }
            }
        }
    }

    /**
     * User means: asks for a context menu here (right click): the popup listeners of the nearest component, from this
     * one upwards, that has any run. Ignored while disabled.
     */
    public void requestPopup() {
        for (Component c = this; c != null && enabled(); c = c.parent) {
            if (!c.popupListeners.isEmpty()) {
                deliver(c.popupListeners, new RequestPopupEvent(this));
                return;
            }
        }
    }

    /**
     * User means: the primary mouse button goes down here, the clickCount-th time in a row (2 = double click); the
     * event reaches the button-down listeners of this component and of every ancestor. Ignored while disabled. It does
     * not fire the component: see {@link #fire()}.
     */
    public void buttonDown(int clickCount) {
        ButtonDownEvent event = new ButtonDownEvent(this, clickCount, true);
        for (Component c = this; c != null && enabled(); c = c.parent) {
            deliver(c.buttonDownListeners, event);
        }
    }

    /**
     * Runs the handler bound to the action id in {@code actions} of this component, then of each ancestor, with one
     * Interaction from {@code source}, until a handler consumes it. FOCUS_NEXT/FOCUS_PREVIOUS left unconsumed move the
     * focus to the next/previous innermost focusable component under source's root. Returns whether the action was
     * handled. Menu entries run their owner's action this way; a test may call it directly.
     */
    public boolean runAction(Qid action, Component source) {
        Interaction interaction = new Interaction(source);
        for (Component c = this; c != null; c = c.parent) {
            Consumer<Interaction> handler = c.actions.get(action);
            if (handler != null) {
                handler.accept(interaction);
                if (interaction.isConsumed()) {
                    return true;
                }
            }
        }
        if (action.equals(FOCUS_NEXT) || action.equals(FOCUS_PREVIOUS)) {
            source.moveFocus(action.equals(FOCUS_NEXT) ? 1 : -1);
            return true;
        }
        return false;
    }

    // .:: for subclasses and the window classes ::.

    /** Runs the fire listeners (for subclasses whose fire events do not come from {@link #fire()} alone). */
    protected final void notifyFire(FireEvent event) { deliver(fireListeners, event); }

    protected final boolean enabled() { return states.contains(STATE_ENABLED); }

    /** Makes child a part of this component, moving it from its previous parent (and out of its children). */
    protected final void adopt(Component child) {
        if (child.parent == this) {
            return;
        }
        Component previous = child.parent;
        if (previous != null) {
            previous.release(child);
            if (previous instanceof Container c && c.children().contains(child)) {
                c.children().extractAtReturningElement(c.children().indexOf(child));
            }
        }
        child.parent = this;
        kids.add(child);
        child.refresh();
    }

    protected final void release(Component child) {
        if (child.parent == this) {
            kids.remove(child);
            child.parent = null;
            child.refresh();
        }
    }

    /** Framework wiring, called by Surface: this component is the content of surface, shown while showing is true. */
    public final void attachTo(Surface surface, RBoolean showing) {
        host = surface;
        hostShowing = showing;
        showing.onChanged(e -> refresh());
        refresh();
    }

    // .:: internals ::.

    private Component root() {
        Component c = this;
        while (c.parent != null) {
            c = c.parent;
        }
        return c;
    }

    /** Recomputes enabled and projecting from the parent (or the host surface), then for every part. */
    private void refresh() {
        boolean enabled = switch (enabledPolicy.get()) {
            case ENABLED -> true;
            case DISABLED -> false;
            case INHERITED -> parent == null || parent.enabled();
        };
        mark(STATE_ENABLED, enabled);
        shown.set(visible.isTrue() && (parent != null ? parent.projecting.isTrue() : hostShowing != null && hostShowing.isTrue()));
        List.copyOf(kids).forEach(Component::refresh);
    }

    private void mark(Qid state, boolean present) {
        if (present) {
            states.present(state);
        } else {
            states.absent(state);
        }
    }

    private void setFocused(boolean focused) {
        for (Component c = parent; c != null; c = c.parent) {
            c.mark(STATE_FOCUS_WITHIN, focused);
        }
        mark(STATE_FOCUS, focused);
        focus.set(focused ? FocusState.FOCUSED : FocusState.UNFOCUSED);
    }

    private void moveFocus(int step) {
        List<Component> order = new ArrayList<>();
        root().collectFocusable(order);
        if (order.isEmpty()) {
            return;
        }
        int i = order.indexOf(focusOwner);
        int next = i < 0 ? (step > 0 ? 0 : order.size() - 1) : Math.floorMod(i + step, order.size());
        order.get(next).requestFocus();
    }

    /** Collects the innermost focusable, enabled and visible components, in tree order. */
    private void collectFocusable(List<Component> out) {
        if (visible.isFalse() || !enabled()) {
            return;
        }
        int before = out.size();
        kids.forEach(k -> k.collectFocusable(out));
        if (out.size() == before && focusable.isTrue()) {
            out.add(this);
        }
    }

    private static <E> void deliver(List<Consumer<? super E>> listeners, E event) {
        List.copyOf(listeners).forEach(l -> l.accept(event));
    }
}
