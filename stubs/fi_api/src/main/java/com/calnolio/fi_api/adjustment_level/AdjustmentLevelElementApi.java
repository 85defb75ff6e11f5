// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.adjustment_level;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;

public interface AdjustmentLevelElementApi {
    ObservePromise<RTree<NamedRef>> adjustmentLevelElementTree();

    Promise<Void> paste(Ref target, Ref source, PasteType type);

    Promise<Void> delete(Ref element);

    Promise<IList<IList<? extends NamedRef>>> getSortableChildrenLists(NamedRef element);

    Promise<Void> orderChildren(NamedRef element, IList<IIntList> newOrder);

    Promise<Void> changeName(Ref ref, String newName);

    /** A new group named name below parent; the members (refs of the same tree) move into it. */
    Promise<AdjustmentLevelGroupRef> newAdjustmentLevelGroup(Ref parent, String name, IList<? extends Ref> members);

    Promise<AdjustmentLevelRef> newAdjustmentLevel(Ref parent, String name);
}
