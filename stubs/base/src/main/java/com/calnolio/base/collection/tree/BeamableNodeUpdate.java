// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Update;

/** Update of a node that is an update of its payload. */
public final class BeamableNodeUpdate<T> implements Update<RNode<T>> {
    public final Update<T> payloadUpdate;

    public BeamableNodeUpdate(Update<T> payloadUpdate) { this.payloadUpdate = payloadUpdate; }

    @Override public void apply(RNode<T> target) { payloadUpdate.apply(target.payload()); }
}
