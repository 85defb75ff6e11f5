// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api;

import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.group.Group;
import com.calnolio.fi_api.group.GroupRef;

/** The consolidation dimension: its element trees and the consolidation scopes of the groups. */
public interface FiCoActorApi {
    ObservePromise<RTree<NamedRef>> consolidationDimensionTree(NamedRef groupElementSet);

    ObservePromise<RTree<NamedRef>> consolidationScopeTree(NamedRef group);

    Promise<Group> lookupGroup(GroupRef ref);
}
