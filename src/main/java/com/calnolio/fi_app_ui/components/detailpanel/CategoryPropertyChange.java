/*
 * Runs one edit session on a category's properties. edit takes a lock on lockRef(), loads the
 * properties through propertyLoader() and turns on edit mode. commit calls submit with that lock,
 * reloads the properties and releases the lock. abort releases the lock and pushes the held
 * properties back to the reload listeners. The flags for waiting, changed, edit mode and interrupt
 * requests are shared with the panel bindings. Each success or failure path ends in finishAction,
 * which clears waiting and carries out an interrupt that was asked for while busy.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_api.category.container.CategoryShiftConfiguration;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply lockRef(), submit and applyProperties; edit, commit and onReload are final, so
 * the lock, load and flag order is the same for every category kind.
 */
@EnhancedBySuperJava
abstract class CategoryPropertyChange<PROP extends CategoryCreationProperties, CONF extends CategoryCreationProperties.Builder<?>>
        implements PropertyChangeMethods<PROP, CONF> {


    /**
     * Holds the current properties; listeners added through onReload, including the two this
     * constructor adds, are attached to this handler.
     */
    private final PropertyHandler<PROP> handler;
    private final CONF configurationBuilder;
    private final LockApi lockApi;
    final CategoryApi categoryApi;
    final NamedRefApi namedRefApi;
    final CategoryShiftConfiguration.Builder shiftBuilder;
    /**
     * Null until edit acquires a lock; commit and abort pass whatever is stored here, and it is
     * not reset after release.
     */
    @Nullable
    private UniqueLock lock;
    /**
     * Set by interrupt when it cannot abort at once; read and cleared only in finishAction.
     */
    private final WBoolean interruptRequested = WBoolean.ofFalse();
    private final WBoolean changedFlag = WBoolean.ofFalse();
    private final WBoolean editModeFlag = WBoolean.ofFalse();
    private final WBoolean waitingFlag = WBoolean.ofFalse();

    CategoryPropertyChange(final CONF configurationBuilder, final PROP properties, final CategoryApi categoryApi, LockApi lockApi,
            NamedRefApi namedRefApi) {
        this.configurationBuilder = configurationBuilder;
        this.categoryApi = categoryApi;
        this.namedRefApi = namedRefApi;
        this.lockApi = lockApi;
        this.handler = new PropertyHandler<>(properties);
        // The cast requires every PROP passed in to also be a CategoryProperties, otherwise
        // construction throws ClassCastException.
        shiftBuilder = createShiftBuilder((CategoryProperties) properties);
        // These two listeners are added in the constructor, so they are registered ahead of any
        // that subclass constructors or panels add later.
        onReload(p -> shiftBuilder.initialize(p.getCategoryShiftConfiguration()));
        onReload(this::applyProperties);
    }

    /**
     * Receives the lock stored by edit; commit calls it with no check that edit ran first.
     */
    abstract Promise<Void> submit(final UniqueLock lock);

    abstract void applyProperties(final PROP properties);

    abstract Ref lockRef();


    @Override
    public CONF configuration() {
        return this.configurationBuilder;
    }

    @Override
    public PROP property() {

        return this.handler.property;
    }

    @Override
    public void abort(Component component) {
        // Waiting is set before the release so the bound buttons and fields are disabled while it
        // runs. On success the unchanged held properties are passed to the handler again, so
        // listeners reset the fields and the user's input is dropped. On failure edit mode and
        // changed keep their values.
        waitingFlag.set(true);
        lockApi.releaseLock(this.lock).thenDontWait(() -> {
            this.handler.update(this.handler.property);
            this.editModeFlag.set(false);
            this.changedFlag.set(false);
            finishAction(component);
        }).comment(CategoryPropertyChange.class, "abort",  "CategoryPropertyChange.java", 96).catchThenDontWait((failure) -> {
            InternalDialogs.handleStandardFailures(component.surface(), failure);
            finishAction(component);
        }).comment(CategoryPropertyChange.class, "abort",  "CategoryPropertyChange.java", 101);
    }

    @Override
    public RBoolean waiting() {
        return waitingFlag;
    }

    @Override
    public final void edit(final Component component) {
        // The lock is taken before loading, so the properties shown for editing are read while the
        // lock is held.
        waitingFlag.set(true);
        this.lockApi.acquireLock(lockRef()).thenAwait(acquired -> {
            this.lock = acquired;
            return propertyLoader().thenDontWait(p -> {
                this.handler.update(p);
                this.changedFlag.set(false);
                this.editModeFlag.set(true);
                finishAction(component);
            }).comment(CategoryPropertyChange.class, "lambda$edit$7",  "CategoryPropertyChange.java", 122).catchThenAwait(f ->
                    lockApi.releaseLock(this.lock).catchThenDontWait(releaseFailure -> InternalDialogs.handleStandardFailures(component.surface(), releaseFailure))
                            .comment(CategoryPropertyChange.class, "lambda$edit$6",  "CategoryPropertyChange.java", 129).thenDontWait(() -> {
                        InternalDialogs.handleStandardFailures(component.surface(), f);
                        finishAction(component);
                    }).comment(CategoryPropertyChange.class, "lambda$edit$6",  "CategoryPropertyChange.java", 130)
            ).comment(CategoryPropertyChange.class, "lambda$edit$7",  "CategoryPropertyChange.java", 127);
        }).comment(CategoryPropertyChange.class, "edit",  "CategoryPropertyChange.java", 120).catchThenDontWait(f -> {
            InternalDialogs.handleStandardFailures(component.surface(), f);
            finishAction(component);
        }).comment(CategoryPropertyChange.class, "edit",  "CategoryPropertyChange.java", 135);
    }

    @Override
    public final void commit(Component component) {
        waitingFlag.set(true);
        // The submit uses the lock taken in edit. If it or the reload after it fails, a dialog is
        // shown and waiting cleared, but edit mode stays on so the user can retry or abort.
        submit(lock).catchThenDontWait(f -> {
            InternalDialogs.handleStandardFailures(component.surface(), f);
            finishAction(component);
        }).comment(CategoryPropertyChange.class, "commit",  "CategoryPropertyChange.java", 148).thenAwait(v ->
                propertyLoader().thenAwait(p -> this.lockApi.releaseLock(this.lock).thenDontWait(() -> {
                    this.handler.update(p);
                    this.editModeFlag.set(false);
                    this.changedFlag.set(false);
                    finishAction(component);
                }).comment(CategoryPropertyChange.class, "lambda$commit$12",  "CategoryPropertyChange.java", 151).catchThenDontWait(f -> {
                    InternalDialogs.handleStandardFailures(component.surface(), f);
                    finishAction(component);
                }).comment(CategoryPropertyChange.class, "lambda$commit$12",  "CategoryPropertyChange.java", 156)
                ).comment(CategoryPropertyChange.class, "lambda$commit$14",  "CategoryPropertyChange.java", 151).catchThenDontWait(f -> {
                        InternalDialogs.handleStandardFailures(component.surface(), f);
                        finishAction(component);
                }).comment(CategoryPropertyChange.class, "lambda$commit$14",  "CategoryPropertyChange.java", 159)
        ).comment(CategoryPropertyChange.class, "commit",  "CategoryPropertyChange.java", 151);
    }

    @Override
    public void interrupt(Component component) {
        // Example: idle in edit mode (waiting false, edit mode true) aborts at once. While an
        // edit, commit or abort is running, the request is recorded and handled by that action's
        // finishAction. Outside edit mode it is recorded and waits for the next finishAction.
        if (this.waitingFlag.isFalse() && this.editModeFlag.isTrue()) {
            abort(component);
        } else {
            this.interruptRequested.set(true);
        }
    }

    @Override
    public final void onReload(final Consumer<PROP> listener) {
        this.handler.addListener(listener);
    }

    @Override
    public WBoolean changed() {
        return changedFlag;
    }

    @Override
    public WBoolean inEditMode() {
        return editModeFlag;
    }

    /**
     * Waiting is cleared first, so an abort started below sets it again and owns the next
     * finishAction.
     */
    private void finishAction(Component component) {
        this.waitingFlag.set(false);
        // A recorded interrupt is used up here. After a successful commit or abort, edit mode is
        // already false, so it triggers no further abort.
        final boolean interrupt = this.interruptRequested.isTrue();
        this.interruptRequested.set(false);
        if (interrupt && this.editModeFlag.isTrue()) {
            abort(component);
        }
    }

    /**
     * Copies the category's existing shift configuration, or starts an empty builder for the
     * category's ref when it has none.
     */
    private CategoryShiftConfiguration.Builder createShiftBuilder(CategoryProperties properties) {
        final CategoryShiftConfiguration shiftConfiguration = properties.getCategoryShiftConfiguration();
        if (shiftConfiguration != null) {
            return CategoryShiftConfiguration.Builder.of(shiftConfiguration);
        } else {
            return CategoryShiftConfiguration.Builder.of(properties.getRef());
        }
    }
}
