// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.group;

/** A consolidation group, as FiCoActorApi.lookupGroup gives it. */
public record Group(GroupRef ref) {
}
