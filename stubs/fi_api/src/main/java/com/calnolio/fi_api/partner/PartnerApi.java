// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.partner;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;

public interface PartnerApi {
    ObservePromise<RTree<NamedRef>> partnerTree();

    Promise<Void> paste(Ref target, Ref source, PasteType type);

    Promise<Void> delete(Ref ref);

    Promise<IList<? extends NamedRef>> getChildrenListToSort(NamedRef element);

    Promise<Void> orderChildren(NamedRef element, IIntList newOrder);

    Promise<Void> changeName(Ref ref, String newName);

    Promise<PartnerItemRef> newPartnerItem(String name, Ref parent);

    Promise<PartnerGroupRef> newPartnerGroup(String name, Ref parent);

    Promise<FolderRef> newFolder(String name, Ref parent);
}
