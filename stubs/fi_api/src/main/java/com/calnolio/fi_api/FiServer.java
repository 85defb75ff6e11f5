// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api;

import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.Reason;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.fi_api.accounting_unit.ReportingEntityApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.Account;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.BookedAreasType;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.category.Item;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.category.UsageApi;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.category.implementation.ItemProperties;
import com.calnolio.fi_api.category.paste.PasteErrorCode;
import com.calnolio.fi_api.category.paste.PasteResult;
import com.calnolio.fi_api.common.DeletionFailureReason;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.common.NamedRefUpdate;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.CurrencyApi;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.Group;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_api.organization.OrganizationElementsApi;
import com.calnolio.fi_api.organizationelement.OrganizationGroupRef;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.LongFunction;
import java.util.function.Supplier;

import static com.calnolio.fi_api.common.CustomFailureReason.LOCKED;
import static com.calnolio.fi_api.common.CustomFailureReason.NOT_FOUND;
import static com.calnolio.fi_api.common.CustomFailureReason.NO_PERMISSION;

/**
 * The consolidation server in memory: one object serves every client API of this module from the data put in,
 * and the host (an application, a test) hands it to the library wherever an API is asked for. Promises come
 * back completed. Each tree is a base WTree of NamedRefs that changes live; an element (a ref) sits in one tree.
 * <p>
 * Data comes in through the API calls and, where there is none, through the host means root/add (elements),
 * ledger (ledgers with their account trees), book (bookings) and deny (permissions). Category settings go
 * through acquireLock, the properties builders and updateAccount/updateItem.
 * <p>
 * Calls fail with a CustomFailureReason: NOT_FOUND (unknown element or tree), NO_PERMISSION (denied), LOCKED
 * (the element or one below it is locked, or an update without its lock); with a DeletionFailureReason
 * (deleting booked accounts); or as a bad request (a rule broken: blank name, a leaf as parent, ...).
 */
public final class FiServer implements FiCoActorApi, CategoryApi, UsageApi, LockApi, NamedRefApi, LedgerApi, PartnerApi,
        AdjustmentLevelElementApi, TransactionTypeApi, ReportingEntityApi, OrganizationElementsApi, DataLevelApi, CurrencyApi {
    /** deny(VIEW_NOT_BOOKED_ACCOUNTS) takes that permission away. */
    public static final String VIEW_NOT_BOOKED_ACCOUNTS = "view not booked accounts";

    private final Map<Object, WTree<NamedRef>> trees = new HashMap<>();
    private final Map<LedgerRef, Ledger> ledgers = new LinkedHashMap<>();
    private final Map<Ref, CategoryProperties> properties = new HashMap<>();
    private final Map<Ref, UniqueLock> locks = new HashMap<>();
    private final Set<Object> denied = new HashSet<>();
    private final WMap<AccountRef, RSet<Ref>> booked = WMap.of();
    private long nextOid = 1;
    private long nextLockId = 1;

    // ---- host means; they throw a RuntimeException carrying the failure

    /**
     * Starts the tree key with root. Keys: the API interface for the one-tree APIs (PartnerApi.class,
     * AdjustmentLevelElementApi.class, TransactionTypeApi.class, ReportingEntityApi.class,
     * OrganizationElementsApi.class, DataLevelApi.class, CurrencyApi.class); the GroupRef for
     * consolidationScopeTree; the element set's ref (or null) for consolidationDimensionTree.
     */
    public <R extends Ref> R root(Object key, R root, String name) {
        if (trees.containsKey(key)) {
            throw bad("There is a tree " + key + " already");
        }
        checkNew(root);
        trees.put(key, WTree.of(named(root, name)));
        return root;
    }

    /** Puts element (a new ref, the oid chosen by the host) as the last child of parent; accounts and items get default settings. */
    public <R extends Ref> R add(Ref parent, R element, String name) {
        Place p = locate(parent);
        checkNew(element);
        p.tree.add(p.named(), named(element, name));
        if (element instanceof AccountRef) {
            properties.put(element, new AccountProperties());
        } else if (element instanceof ItemRef) {
            properties.put(element, new ItemProperties());
        }
        return element;
    }

    /** A ledger (workspace) and its account tree, whose root it is; generalLedger null for a general ledger. */
    public LedgerRef ledger(LedgerRef ref, String name, Ledger.LedgerType type, LedgerRef generalLedger) {
        root(ref, ref, name);
        ledgers.put(ref, new Ledger(ref, type, generalLedger == null ? ref : generalLedger));
        return ref;
    }

    /** The account has bookings in area (e.g. a consolidation scope or unit). */
    public void book(AccountRef account, Ref area) {
        locate(account);
        if (!booked.containsKey(account)) {
            booked.inject(account, WSet.of());
        }
        ((WSet<Ref>) booked.get(account)).inject(area);
    }

    /** Takes a permission away: an element's (every call touching it fails) or VIEW_NOT_BOOKED_ACCOUNTS. */
    public void deny(Object right) {
        denied.add(right instanceof NamedRef n ? n.getRef() : right);
    }

    // ---- trees

    @Override
    public ObservePromise<RTree<NamedRef>> partnerTree() {
        return observe(PartnerApi.class);
    }

    @Override
    public ObservePromise<RTree<NamedRef>> adjustmentLevelElementTree() {
        return observe(AdjustmentLevelElementApi.class);
    }

    @Override
    public ObservePromise<RTree<NamedRef>> transactionTypeTree() {
        return observe(TransactionTypeApi.class);
    }

    @Override
    public ObservePromise<RTree<NamedRef>> reportingEntityTree() {
        return observe(ReportingEntityApi.class);
    }

    @Override
    public ObservePromise<RTree<NamedRef>> organizationElementTree() {
        return observe(OrganizationElementsApi.class);
    }

    @Override
    public ObservePromise<RTree<NamedRef>> dataLevelTree() {
        return observe(DataLevelApi.class);
    }

    @Override
    public ObservePromise<RTree<NamedRef>> transactionCurrencyTree() {
        return observe(CurrencyApi.class);
    }

    @Override
    public ObservePromise<RTree<NamedRef>> consolidationDimensionTree(NamedRef groupElementSet) {
        return observe(groupElementSet.getRef());
    }

    @Override
    public ObservePromise<RTree<NamedRef>> consolidationScopeTree(NamedRef group) {
        return observe(group.getRef());
    }

    @Override
    public Promise<RTree<NamedRef>> accountTree(LedgerRef workspace) {
        return answer(() -> {
            Place p = place(workspace);
            ledger(p);
            return p.tree;
        });
    }

    /** A known group: one with a consolidation scope tree, or an element. */
    @Override
    public Promise<Group> lookupGroup(GroupRef ref) {
        return answer(() -> {
            if (!trees.containsKey(ref)) {
                place(ref);
            } else if (denied.contains(ref)) {
                throw refuse(NO_PERMISSION, "No permission for group " + ref);
            }
            return new Group(ref);
        });
    }

    // ---- elements

    @Override
    public Promise<IList<NamedRef>> namedRefList(IList<? extends Ref> refs) {
        return answer(() -> IList.ofAll(refs.stream().map(r -> r == null ? NamedRef.of(null) : place(r).named()).toList()));
    }

    @Override
    public Promise<Void> changeName(Ref ref, String newName) {
        return run(() -> {
            Place p = place(ref);
            unlocked(IList.of(p.node));
            rename(p, newName);
        });
    }

    @Override
    public Promise<Void> delete(Ref element) {
        return run(() -> delete(place(element)));
    }

    @Override
    public Promise<Void> deleteCategoryElement(Ref ref) {
        return delete(ref);
    }

    @Override
    public Promise<Void> deleteTransactionType(TransactionTypeRef ref) {
        return delete(ref);
    }

    @Override
    public Promise<Void> deleteTransactionTypeCategory(TransactionTypeCategoryRef ref) {
        return delete(ref);
    }

    @Override
    public Promise<Void> paste(Ref target, Ref source, PasteType type) {
        return run(() -> paste(place(target), place(source), type));
    }

    /** The children by kind, in the order the kinds first come. */
    @Override
    public Promise<IList<IList<? extends NamedRef>>> getSortableChildrenLists(NamedRef element) {
        return answer(() -> IList.ofAll(lists(place(element).node)));
    }

    @Override
    public Promise<IList<? extends NamedRef>> getChildrenListToSort(NamedRef element) {
        return answer(() -> children(place(element).node));
    }

    @Override
    public Promise<IList<? extends NamedRef>> getSortableChildren(NamedRef element) {
        return getChildrenListToSort(element);
    }

    @Override
    public Promise<Void> orderChildren(NamedRef element, IList<IIntList> newOrder) {
        return run(() -> {
            Place p = place(element);
            order(p, lists(p.node), newOrder);
        });
    }

    @Override
    public Promise<Void> orderChildren(NamedRef element, IIntList newOrder) {
        return run(() -> {
            Place p = place(element);
            order(p, List.of(children(p.node)), IList.of(newOrder));
        });
    }

    // ---- creation

    @Override
    public Promise<ItemRef> newItem(Ref parent, String name) {
        return create(parent, ItemRef::new, name);
    }

    @Override
    public Promise<AccountRef> newAccount(Ref parent, String name) {
        return create(parent, AccountRef::new, name);
    }

    @Override
    public Promise<PartnerItemRef> newPartnerItem(String name, Ref parent) {
        return create(parent, PartnerItemRef::new, name);
    }

    @Override
    public Promise<PartnerGroupRef> newPartnerGroup(String name, Ref parent) {
        return create(parent, PartnerGroupRef::new, name);
    }

    @Override
    public Promise<FolderRef> newFolder(String name, Ref parent) {
        return create(parent, FolderRef::new, name);
    }

    /** New levels and groups are consolidatable when their parent is. */
    @Override
    public Promise<AdjustmentLevelRef> newAdjustmentLevel(Ref parent, String name) {
        return create(parent, oid -> new AdjustmentLevelRef(oid, consolidatable(parent)), name);
    }

    @Override
    public Promise<AdjustmentLevelGroupRef> newAdjustmentLevelGroup(Ref parent, String name, IList<? extends Ref> members) {
        return answer(() -> {
            Place at = place(parent);
            List<Place> moving = members.stream().map(this::place).toList();
            moving.forEach(m -> checkCut(m, at.tree, at.node));
            AdjustmentLevelGroupRef group = make(parent, oid -> new AdjustmentLevelGroupRef(oid, consolidatable(parent)), name);
            moving.forEach(m -> paste(place(group), m, PasteType.CUT));
            return group;
        });
    }

    @Override
    public Promise<TransactionTypeCategoryRef> newTransactionTypeCategory(String name, int kind) {
        return answer(() -> {
            WTree<NamedRef> tree = trees.get(TransactionTypeApi.class);
            if (tree == null) {
                throw refuse(NOT_FOUND, "There is no transaction type tree");
            }
            return make(tree.payloadRoot(), TransactionTypeCategoryRef::new, name);
        });
    }

    @Override
    public Promise<TransactionTypeRef> newTransactionType(Ref parent, String name) {
        return answer(() -> {
            Ref at = place(parent).ref();
            if (!(at instanceof TransactionTypeCategoryRef || at instanceof TransactionTypeGroupRef)) {
                throw bad("Transaction types belong to a transaction type category or group");
            }
            return make(parent, TransactionTypeRef::new, name);
        });
    }

    // ---- categories

    @Override
    public Promise<Account> lookupAccount(AccountRef ref) {
        return answer(() -> new Account(placed(place(ref))));
    }

    @Override
    public Promise<Item> lookupItem(ItemRef ref) {
        return answer(() -> new Item(placed(place(ref))));
    }

    @Override
    public Promise<Void> updateAccount(AccountProperties properties, UniqueLock lock) {
        return update(properties, lock);
    }

    @Override
    public Promise<Void> updateItem(ItemProperties properties, UniqueLock lock) {
        return update(properties, lock);
    }

    @Override
    public Promise<PasteResult> paste(Ref target, Ref source, PasteType type, ISet<PasteErrorCode> acceptedErrors) {
        return answer(() -> {
            Place t = place(target), s = place(source);
            CategoryProperties like = properties.get(t.ref());
            if (!(t.ref() instanceof AccountRef)) {
                throw bad("Categories are pasted onto accounts");
            }
            for (RNode<NamedRef> n : s.node.followedByDescendants()) {
                CategoryProperties p = properties.get(n.payload().getRef());
                if (p == null) {
                    continue;
                }
                String name = n.payload().name();
                PasteResult r = conflict(PasteErrorCode.DATA_TYPE_CHANGE, acceptedErrors, name, "data type", p.getDataType(), like.getDataType());
                if (r == null) {
                    r = conflict(PasteErrorCode.DEBIT_CREDIT_TYPE_CHANGE, acceptedErrors, name, "debit/credit type", p.getDebitCreditType(), like.getDebitCreditType());
                }
                if (r == null) {
                    r = conflict(PasteErrorCode.PERIOD_TYPE_CHANGE, acceptedErrors, name, "period type", p.getPeriodType(), like.getPeriodType());
                }
                if (r != null) {
                    return r;
                }
            }
            for (Ref r : paste(t, s, type)) {
                CategoryProperties p = properties.get(r);
                if (p != null) {
                    CategoryCreationProperties.Builder<?> b = p instanceof AccountProperties a
                            ? AccountProperties.Builder.of(a) : ItemProperties.Builder.of((ItemProperties) p);
                    b.dataType(like.getDataType()).debitCreditType(like.getDebitCreditType()).periodType(like.getPeriodType());
                    properties.put(r, (CategoryProperties) b.build());
                }
            }
            return new PasteResult(null, "");
        });
    }

    /** The transaction type category of the category or of its nearest ancestor that has one. */
    @Override
    public Promise<TransactionTypeCategoryRef> transactionTypeCategoryRefForAccount(CategoryRef category) {
        return answer(() -> {
            Place p = place(category);
            for (RNode<NamedRef> n = p.node; n != null; n = n.parent()) {
                CategoryProperties props = properties.get(n.payload().getRef());
                TransactionTypeCategoryRef t = props == null ? null : props.getTransactionTypeCategoryRef();
                if (t != null && denied.contains(t)) {
                    throw refuse(NO_PERMISSION, "No permission for the transaction type category of '" + p.named().name() + "'");
                } else if (t != null) {
                    return t;
                }
            }
            throw refuse(NOT_FOUND, "'" + p.named().name() + "' has no transaction type category");
        });
    }

    @Override
    public UsageApi usageApi() {
        return this;
    }

    /** Live (book() adds to it). */
    @Override
    public Promise<RMap<AccountRef, RSet<Ref>>> getAccountToBookedFinancialAreaMap(BookedAreasType type) {
        return Promise.of(booked);
    }

    @Override
    public Promise<Boolean> hasViewNotBookedAccountsPermission() {
        return Promise.of(!denied.contains(VIEW_NOT_BOOKED_ACCOUNTS));
    }

    // ---- locks and ledgers

    @Override
    public Promise<UniqueLock> acquireLock(Ref ref) {
        return answer(() -> {
            Place p = place(ref);
            if (locks.containsKey(p.ref())) {
                throw refuse(LOCKED, "'" + p.named().name() + "' is being edited");
            }
            UniqueLock lock = new UniqueLock(p.ref(), nextLockId++);
            locks.put(p.ref(), lock);
            return lock;
        });
    }

    @Override
    public Promise<Void> releaseLock(UniqueLock lock) {
        if (lock != null) {
            locks.remove(lock.ref(), lock);
        }
        return Promise.okVoid();
    }

    @Override
    public Promise<Ledger> lookupLedger(LedgerRef ref) {
        return answer(() -> ledger(place(ref)));
    }

    @Override
    public Promise<IList<NamedRef>> workspaceList(WorkspaceRetrievalOptions options) {
        return answer(() -> IList.ofAll(ledgers.values().stream()
                .filter(l -> options.includes(l) && !denied.contains(l.ref())).map(l -> locate(l.ref()).named()).toList()));
    }

    // ---- internals

    /** Where an element sits: the tree (and its key) and its node. */
    private record Place(Object key, WTree<NamedRef> tree, RNode<NamedRef> node) {
        NamedRef named() {
            return node.payload();
        }

        Ref ref() {
            return node.payload().getRef();
        }
    }

    /** A failure thrown inside the server, answered as a failed promise. */
    private static final class Refusal extends RuntimeException {
        private final Failure failure;

        Refusal(Failure failure) {
            super(failure.message());
            this.failure = failure;
        }
    }

    private static Refusal refuse(Reason reason, String message) {
        return new Refusal(Failure.ofReason(reason, message));
    }

    private static Refusal bad(String message) {
        return new Refusal(Failure.badRequest(message));
    }

    @SuppressWarnings("unchecked")
    private static <T> Promise<T> answer(Supplier<T> body) {
        try {
            return Promise.of(body.get());
        } catch (Refusal r) {
            return Promise.failed(r.failure);
        }
    }

    private static Promise<Void> run(Runnable body) {
        return answer(() -> {
            body.run();
            return null;
        });
    }

    private ObservePromise<RTree<NamedRef>> observe(Object key) {
        ObservePromise<RTree<NamedRef>> p = new ObservePromise<>();
        WTree<NamedRef> tree = trees.get(key);
        if (tree == null) {
            p.fail(Failure.ofReason(NOT_FOUND, "There is no tree " + key));
        } else {
            p.ok(tree);
        }
        return p;
    }

    private Place locate(Ref ref) {
        NamedRef key = NamedRef.of(ref);
        for (Map.Entry<Object, WTree<NamedRef>> e : trees.entrySet()) {
            if (e.getValue().contains(key)) {
                return new Place(e.getKey(), e.getValue(), e.getValue().node(key));
            }
        }
        throw refuse(NOT_FOUND, "Unknown element " + ref);
    }

    /** locate, for the user: a denied element fails. */
    private Place place(Ref ref) {
        Place p = locate(ref);
        if (denied.contains(p.ref())) {
            throw refuse(NO_PERMISSION, "No permission for '" + p.named().name() + "'");
        }
        return p;
    }

    private Ledger ledger(Place p) {
        Ledger ledger = ledgers.get(p.key);
        if (ledger == null) {
            throw refuse(NOT_FOUND, "'" + p.named().name() + "' is not in a ledger");
        }
        return ledger;
    }

    private void checkNew(Ref ref) {
        if (ref == null || ref instanceof NamedRef) {
            throw bad("Not an element ref: " + ref);
        }
        if (trees.values().stream().anyMatch(t -> t.nodes().anyMatch(n -> n.payload().oid() == ref.oid))) {
            throw bad("The oid of " + ref + " is taken");
        }
        nextOid = Math.max(nextOid, ref.oid + 1);
    }

    private static void checkName(String name) {
        if (name == null || name.isBlank()) {
            throw bad("A name is needed");
        }
    }

    private void unlocked(Iterable<RNode<NamedRef>> nodes) {
        for (RNode<NamedRef> n : nodes) {
            if (locks.containsKey(n.payload().getRef())) {
                throw refuse(LOCKED, "'" + n.payload().name() + "' is being edited");
            }
        }
    }

    /** Icons are named after the kind, rows are branches for the kinds that hold elements. */
    private static NamedRef named(Ref ref, String name) {
        return NamedRef.of(ref, name, icon(ref), holdsElements(ref) ? 16 : 21);
    }

    private static String icon(Ref ref) {
        String kind = ref.getClass().getSimpleName();
        return kind.substring(0, kind.length() - 3).toLowerCase() + ".svg";
    }

    private static boolean holdsElements(Ref r) {
        return r instanceof FolderRef || r instanceof ItemRef || r instanceof LedgerRef || r instanceof PartnerGroupRef
                || r instanceof AdjustmentLevelGroupRef || r instanceof TransactionTypeCategoryRef
                || r instanceof TransactionTypeGroupRef || r instanceof GroupRef || r instanceof ConsolidationScopeRef
                || r instanceof OrganizationGroupRef;
    }

    private boolean consolidatable(Ref parent) {
        return place(parent).ref() instanceof AdjustmentLevelElementRef a && a.isConsolidatable();
    }

    private <R extends Ref> Promise<R> create(Ref parent, LongFunction<R> kind, String name) {
        return answer(() -> make(parent, kind, name));
    }

    /** A new element below parent, with the next free oid; categories only in account trees. */
    private <R extends Ref> R make(Ref parent, LongFunction<R> kind, String name) {
        Place p = place(parent);
        checkName(name);
        R element = kind.apply(nextOid);
        if (!holdsElements(p.ref())) {
            throw bad("'" + p.named().name() + "' cannot hold elements");
        } else if (element instanceof CategoryRef && !ledgers.containsKey(p.key)) {
            throw bad("Items and accounts belong in account trees");
        }
        return add(parent, element, name);
    }

    private void rename(Place p, String name) {
        checkName(name);
        p.tree.update(p.named(), new NamedRefUpdate(name, icon(p.ref())));
    }

    private void delete(Place p) {
        if (p.node.parent() == null) {
            throw bad("The root '" + p.named().name() + "' cannot be deleted");
        }
        unlocked(p.node.followedByDescendants());
        for (RNode<NamedRef> n : p.node.followedByDescendants()) {
            RSet<Ref> areas = booked.get(n.payload().getRef());
            if (areas != null && !areas.isEmpty()) {
                String message = "'" + n.payload().name() + "' has bookings and cannot be deleted.";
                throw refuse(new DeletionFailureReason(message), message);
            }
        }
        p.node.followedByDescendants().forEach(n -> properties.remove(n.payload().getRef()));
        p.tree.remove(p.named());
    }

    private void checkCut(Place source, WTree<NamedRef> tree, RNode<NamedRef> parent) {
        if (source.node.parent() == null) {
            throw bad("The root '" + source.named().name() + "' cannot move");
        } else if (source.tree != tree) {
            throw bad("'" + source.named().name() + "' cannot move to another tree");
        } else if (source.node.followedByDescendants().anyMatch(n -> n == parent)) {
            throw bad("'" + source.named().name() + "' cannot move below itself");
        }
        unlocked(source.node.followedByDescendants());
    }

    /**
     * Moves (CUT) or copies (COPY, with new oids) source below target, or after it when target holds no
     * elements. Gives the refs of the elements moved or made.
     */
    private List<Ref> paste(Place target, Place source, PasteType type) {
        RNode<NamedRef> parent = holdsElements(target.ref()) ? target.node : target.node.parent();
        if (parent == null) {
            throw bad("Nothing can be pasted next to the root '" + target.named().name() + "'");
        }
        List<NamedRef> siblings = new ArrayList<>(children(parent).stream().toList());
        if (type == PasteType.CUT) {
            siblings.remove(source.named());
        }
        int index = parent == target.node ? siblings.size() : siblings.indexOf(target.named()) + 1;
        List<Ref> pasted = new ArrayList<>();
        if (type == PasteType.CUT) {
            checkCut(source, target.tree, parent);
            if (target.node != source.node) {
                target.tree.move(source.named(), parent.payload(), index);
            }
            source.node.payloadFollowedByDescendants().forEach(n -> pasted.add(n.getRef()));
        } else if (source.node.descendants().anyMatch(n -> n == parent)) {
            throw bad("'" + source.named().name() + "' cannot be copied below itself");
        } else {
            target.tree.move(copy(source.node, parent.payload(), pasted), parent.payload(), index);
        }
        return pasted;
    }

    /** Copies node's subtree below parent with new oids; gives the copy's payload. */
    private NamedRef copy(RNode<NamedRef> node, NamedRef parent, List<Ref> made) {
        IList<RNode<NamedRef>> children = IList.ofAll(node.children());
        Ref ref = node.payload().getRef();
        Ref copy;
        try {
            copy = ref instanceof AdjustmentLevelElementRef a
                    ? ref.getClass().getConstructor(long.class, boolean.class).newInstance(nextOid, a.isConsolidatable())
                    : ref.getClass().getConstructor(long.class).newInstance(nextOid);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        add(parent, copy, node.payload().name());
        if (properties.containsKey(ref)) {
            properties.put(copy, properties.get(ref));
        }
        made.add(copy);
        NamedRef named = locate(copy).named();
        children.forEach(c -> copy(c, named, made));
        return named;
    }

    private static IList<NamedRef> children(RNode<NamedRef> node) {
        return IList.ofAll(node.children().map(RNode::payload));
    }

    private static List<IList<? extends NamedRef>> lists(RNode<NamedRef> node) {
        Map<Class<?>, List<NamedRef>> byKind = new LinkedHashMap<>();
        for (NamedRef child : children(node)) {
            byKind.computeIfAbsent(child.getRef().getClass(), k -> new ArrayList<>()).add(child);
        }
        List<IList<? extends NamedRef>> lists = new ArrayList<>();
        byKind.values().forEach(l -> lists.add(IList.ofAll(l)));
        return lists;
    }

    /**
     * Entry j of orders[i] is the new index in lists[i] of its element j; the elements of a list keep the
     * places among the children that the list takes.
     */
    private static void order(Place p, List<IList<? extends NamedRef>> lists, IList<IIntList> orders) {
        IList<NamedRef> children = children(p.node);
        NamedRef[] result = new NamedRef[children.size()];
        for (int i = 0; i < lists.size(); i++) {
            IList<? extends NamedRef> list = lists.get(i);
            IIntList order = i < orders.size() ? orders.get(i) : IIntList.of();
            for (int j = 0; j < list.size(); j++) {
                int to = order.size() == list.size() ? order.get(j) : -1;
                int slot = to >= 0 && to < list.size() ? children.indexOf(list.get(to)) : -1;
                if (slot < 0 || result[slot] != null) {
                    throw bad("Not an order of the children of '" + p.named().name() + "': " + orders);
                }
                result[slot] = list.get(j);
            }
        }
        for (int i = 0; i < result.length; i++) {
            if (children(p.node).get(i) != result[i]) {
                p.tree.move(result[i], p.named(), i);
            }
        }
    }

    private <P extends CategoryProperties> P placed(Place p) {
        CategoryProperties props = properties.get(p.ref());
        if (props == null) {
            throw refuse(NOT_FOUND, "'" + p.named().name() + "' is no account or item");
        }
        return props.placed((CategoryRef) p.ref(), p.named().name(), p.node.parent().payload().getRef(), ledger(p));
    }

    private Promise<Void> update(CategoryProperties props, UniqueLock lock) {
        return run(() -> {
            Place p = place(props.getRef());
            if (lock == null || !lock.equals(locks.get(p.ref()))) {
                throw refuse(LOCKED, "'" + p.named().name() + "' is not locked for this change");
            } else if (props.getCategoryShiftConfiguration() != null && ledger(p).type() != Ledger.LedgerType.GENERAL_LEDGER) {
                throw bad("Only general ledger accounts have a debit/credit shift");
            }
            placed(p);
            checkName(props.getName());
            properties.put(p.ref(), props);
            if (!props.getName().equals(p.named().name())) {
                rename(p, props.getName());
            }
        });
    }

    private static PasteResult conflict(PasteErrorCode code, ISet<PasteErrorCode> accepted, String name, String setting,
                                        Object from, Object to) {
        return from == to || accepted.contains(code) ? null : new PasteResult(code,
                "The " + setting + " of '" + name + "' changes from " + from + " to " + to + ".\nPaste anyway?");
    }
}
