// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.fi_api.common.Ref;

/** Where accounts have bookings (CategoryApi.usageApi()). */
public interface UsageApi {
    /** Live: for each booked account, the areas it has bookings in. */
    Promise<RMap<AccountRef, RSet<Ref>>> getAccountToBookedFinancialAreaMap(BookedAreasType type);

    Promise<Boolean> hasViewNotBookedAccountsPermission();
}
