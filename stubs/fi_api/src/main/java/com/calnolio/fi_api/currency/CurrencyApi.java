// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.currency;

import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.fi_api.common.NamedRef;

public interface CurrencyApi {
    ObservePromise<RTree<NamedRef>> transactionCurrencyTree();
}
