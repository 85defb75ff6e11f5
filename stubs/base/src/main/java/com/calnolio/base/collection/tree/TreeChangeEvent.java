// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Update;

/**
 * A tree change. node is the node added, removed (still linked to its former parent), moved, replaced
 * (new payload) or updated; update is the BeamableNodeUpdate of an UPDATED change, else null.
 */
public record TreeChangeEvent(RTree<?> tree, Kind kind, RNode<?> node, Update<?> update) {
    public enum Kind { ADDED, REMOVED, MOVED, REPLACED, UPDATED }
}
