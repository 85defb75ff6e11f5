/*
 * Edits a user-defined account's properties. The panels fill an AccountProperties builder seeded
 * from the loaded account, which is submitted through CategoryApi.updateAccount under a lock on
 * the account's ref. Both loadProperty and propertyLoader also resolve the display names of the
 * shown refs into namedRefs before their promise resolves. On submit, the shift configuration
 * comes from shiftBuilder only for general ledger accounts.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.category.Account;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AccountPropertyChange
    extends CategoryPropertyChange<AccountProperties, AccountProperties.Builder> {
  /**
   * Display names keyed by ref; each loadNamedRefs run replaces the whole map.
   */
  final WMap<Ref, NamedRef> namedRefs = WMap.of();

  public AccountPropertyChange(AccountProperties property,
                               CategoryApi categoryApi,
                               LockApi lockApi,
                               NamedRefApi namedRefApi) {
    super(AccountProperties.Builder.of(property), property, categoryApi, lockApi, namedRefApi);
  }

  public static Promise<AccountPropertyChange> loadProperty(AccountRef ref,
                                                            CategoryApi categoryApi,
                                                            LockApi lockApi,
                                                            NamedRefApi namedRefApi) {
    // Lookup, construction and name loading are chained, so the change handed to callers already
    // has namedRefs filled.
    return categoryApi.lookupAccount(ref)
        .thenMap(account -> new AccountPropertyChange(
            account.getProperties(), categoryApi, lockApi, namedRefApi))
        .thenAwait(change -> change.loadNamedRefs(change.property())
            .thenMap(() -> change))
        .comment(AccountPropertyChange.class, "loadProperty", "AccountPropertyChange.java", 53);
  }

  @Override
  void applyProperties(AccountProperties property) {
    configuration().initialize(property);
  }

  @Override
  Promise<Void> submit(UniqueLock lock) {
    // Example: a general ledger account with a valid shiftBuilder is submitted with the built
    // shift. A subledger account, or one with an invalid builder, is submitted with null, which
    // drops any shift.
    if (property().ledgerType() == Ledger.LedgerType.GENERAL_LEDGER && shiftBuilder.isValid())
      configuration().categoryShiftConfiguration(shiftBuilder.build());
    else
      configuration().categoryShiftConfiguration(null);

    return categoryApi.updateAccount(configuration().build(), lock);
  }

  @Override
  public String propertyType() {
    return "User-defined account";
  }

  @Override
  public Promise<AccountProperties> propertyLoader() {
    // Reads the account again by its ref and refreshes namedRefs before resolving with the fresh
    // properties.
    return categoryApi.lookupAccount(property().getRef())
        .thenMap(Account::getProperties)
        .thenAwait(this::loadNamedRefs)
        .comment(AccountPropertyChange.class, "propertyLoader", "AccountPropertyChange.java", 87);
  }

  @Override
  Ref lockRef() {
    return property().getRef();
  }

  // Resolves the names of all refs shown in the panels and caches them by ref.
  @NotNull
  private Promise<AccountProperties> loadNamedRefs(AccountProperties p) {
    // Each names.get(i) is stored under refs.get(i), so names are matched by position. Without the
    // two transfer refs the list holds four refs (own, parent, transaction type category, ledger);
    // with both it holds six.
    final IListBuilder<Ref> refs = IListBuilder.of();
    refs.inject(p.getRef());
    refs.inject(p.getParentRef());
    if (p.getTransferAccountRef() != null)
      refs.inject(p.getTransferAccountRef());
    if (p.getTransferTransactionTypeRef() != null)
      refs.inject(p.getTransferTransactionTypeRef());
    refs.inject(p.getTransactionTypeCategoryRef());
    refs.inject(p.ledgerRef());

    return namedRefApi.namedRefList(refs.build())
        .thenMap(names -> {
          // Clearing first drops the names of refs no longer referenced, such as a removed
          // transfer account.
          this.namedRefs.clear();
          for (int i = 0; i < names.size(); ++i)
            this.namedRefs.inject(refs.get(i), names.get(i));
          return p;
        });
  }
}
