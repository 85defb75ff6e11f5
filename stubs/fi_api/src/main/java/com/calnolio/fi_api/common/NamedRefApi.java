// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;

public interface NamedRefApi {
    /** The named refs of refs, in the same order (a null ref gives NamedRef.of(null)). */
    Promise<IList<NamedRef>> namedRefList(IList<? extends Ref> refs);
}
