/*
 * Walks through the library as one user whose avatar speaks English. It formats and parses amounts
 * with a dot-grouping, comma-decimal setting, then binds a typed amount to a double. It builds an
 * in-memory server with a general ledger and a sub ledger, and drives a category selection field
 * by search, its tree popup, a row's context menu and the properties dialog to rename the Cash
 * account. Example serves as the UIContext the field is built with. Every later step reads
 * components out of the surface tree, so the order of steps matters: the popup must be open before
 * its content is searched, and the dialog exists only after Properties fires.
 */
package example;

import com.calnolio.actor.Actor;
import com.calnolio.actor.Avatar;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.SubMenu;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_api.FiBasisActorApi;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_app_ui.ModelLocaleFormatter;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.selectionfields.CategorySelectionField;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.dimensionsupport.DimensionSupportFacade;
import com.calnolio.fi_app_ui.dimensionsupport.YdocDimensionSupportFacade;
import com.calnolio.fi_app_ui.format.NegativeNumberPresentation;
import com.calnolio.fi_app_ui.format.NumberFormat;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.format.NumberRange;
import com.calnolio.fi_app_ui.input.NumberInput;
import com.calnolio.fi_app_ui.translation.TranslatedComponentFactory;
import com.calnolio.fi_app_ui.translation.TranslationSupport;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An application's use of fi_app_ui, in short: it formats amounts, takes a typed amount, picks an account from a
 * chart of accounts in two workspaces, and renames the account through its context menu and properties dialog.
 */
public final class Example implements UIContext {
    /**
     * Starts as the process locale; the field is writable, but currentLocale hands it out only as
     * a read-only RObject.
     */
    private final WObject<Locale> locale = WObject.of(Locale.current());
    /**
     * Turns a NamedRef into its name(), so every model object shows as its plain name.
     */
    private final WObject<ModelLocaleFormatter> formatter = WObject.of(NamedRef::name);
    private final YdocDimensionSupportFacade facade = new YdocDimensionSupportFacade();

    @Override public RObject<Locale> currentLocale() { return locale; }

    @Override public RObject<ModelLocaleFormatter> modelLocaleFormatter() { return formatter; }

    @Override public DimensionSupportFacade dimensionSupportFacade() { return facade; }

    /**
     * UILocale and translations read the language from the running actor's current avatar, so run
     * must happen inside runAs; without an actor, avatar or language they fall back to the process
     * locale.
     */
    public static void main(String[] args) {
        final Avatar avatar = new Avatar();
        avatar.set(FiBasisActorApi.languageProperty(), LanguageTag.of("en"));
        final Actor user = Actor.of("user");
        user.setCurrentAvatar(avatar);
        user.runAs(() -> new Example().run());
    }

    private void run() {
        // Negatives appear in brackets, two fraction digits are kept, and values must lie strictly
        // between -1e9 and 1e9; for example -42.5 prints as (42,50).
        final NumberFormatSetting euro = NumberFormatSetting.of(NumberFormat.DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT,
                NegativeNumberPresentation.BRACKETS, NumberRange.ofExclusive(-1e9, 1e9), 2);
        try {
            // withFractionalDigits(0) derives a setting with no fraction digits for the third
            // amount and leaves euro unchanged for the later uses.
            System.out.println("formatted: " + euro.format(1234567.891) + " | " + euro.format(-42.5) + " | " + euro.withFractionalDigits(0).format(1234.4));
            // "(7,25)" parses back to -7.25 because brackets mark a negative amount; a
            // ParseException is rethrown unchecked because run declares no checked exceptions.
            System.out.println("parsed: " + euro.parse("1.234,56") + " | " + euro.parse("(7,25)"));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        // The %s in the English text is filled with "Account" in the avatar's language.
        System.out.println("locale: " + UILocale.currentLocale() + ", " + UILocale.translate_en("Please choose an element of type '%s'!", "Account"));

        // One TranslationSupport backs every component the factory creates.
        final TranslatedComponentFactory factory = new TranslatedComponentFactory(new TranslationSupport());
        final WDouble amount = WDouble.of(0);
        // Binds amount to the input through euro: typing "2.500,75" stores 2500.75 in amount,
        // which the next print shows. The cast is needed because component() is declared as a
        // general component type.
        final NumberInput input = factory.createNumberInput(amount, euro, "Amount");
        ((TextInput) input.component()).type("2.500,75");
        System.out.println("typed amount: " + amount.get());

        // The server holds a chart of accounts in two workspaces.
        final FiServer server = new FiServer();
        // A null parent makes this the top ledger; the sub ledger below names main as its parent,
        // and each ledger becomes one workspace tab in the tree popup.
        final LedgerRef main = server.ledger(new LedgerRef(1), "Main ledger", Ledger.LedgerType.GENERAL_LEDGER, null);
        // Cash and Bank sit under the Assets item, and Debtors sits directly in the sub ledger.
        final ItemRef assets = server.add(main, new ItemRef(2), "Assets");
        final AccountRef cash = server.add(assets, new AccountRef(3), "Cash");
        server.add(assets, new AccountRef(4), "Bank");
        final LedgerRef sub = server.ledger(new LedgerRef(5), "Sub ledger", Ledger.LedgerType.SUBLEDGER, main);
        server.add(sub, new AccountRef(6), "Debtors");

        // Starts empty; the field writes the chosen NamedRef into it.
        final WOptional<NamedRef> pick = WOptional.of();
        // The one in-memory server is passed as every data source the builder asks for.
        final CategorySelectionField field = SelectionFieldBuilder.categorySelectionField(this, server, server, server, server, server, factory)
                .model(pick).labelText_en("Account").build();
        // Puts the field on a surface; the popup menu and dialogs looked up later hang off that
        // surface.
        Surface.of(field.getContainer());
        @SuppressWarnings("unchecked")
        final ComboBox<NamedRef> combo = (ComboBox<NamedRef>) ((VBox) field.getContainer()).children().get(0);
        // Takes the first hit of the wildcard search; choosing it writes it into pick, which the
        // print then reads.
        final IList<NamedRef> found = combo.search("ca*");
        combo.choose(found.get(0));
        System.out.println("search 'ca*': " + names(found) + ", picked: " + pick.get().name());

        // The user opens the tree, right-clicks the picked account and chooses Properties.
        combo.search("");
        // The popup content holds a TabPane with one page per ledger; the first TabPane found in
        // tree order is taken.
        final TabPane tabs = all(combo.surface().popupMenu.get().surface.content, TabPane.class).get(0);
        System.out.println("workspaces: " + tabs.pages.stream().map(p -> p.title.get().text()).collect(Collectors.joining(", ")));
        @SuppressWarnings("unchecked")
        final TreeView<NamedRef> accounts = (TreeView<NamedRef>) tabs.selected.get().component;
        // Focuses the picked account's node before its row is looked up among the tree's visible
        // rows.
        accounts.requestFocus(accounts.tree.node(pick.get()));
        // Matches the row by the payload of its node, so equals on NamedRef decides which row is
        // found.
        final ListViewElement row = accounts.listViewElements().firstMatch(r -> pick.get().equals(r.visibleNode.node.payload()));
        // Opens the row's context menu on the row's surface, where the next line reads its
        // entries.
        row.requestPopup();
        // Keeps only menu buttons and submenus, in tree order, so separators or other parts of the
        // menu are dropped.
        final List<Component> entries = all(row.surface().popupMenu.get().surface.content, Component.class).stream()
                .filter(e -> e instanceof MenuButton || e instanceof SubMenu).toList();
        System.out.println("context menu: " + entries.stream().map(Example::label).collect(Collectors.joining(", ")));
        // orElseThrow aborts the run if the menu has no Properties entry.
        entries.stream().filter(e -> label(e).equals("Properties")).findFirst().orElseThrow().fire();

        // The properties dialog opens in edit mode, under the account's lock; the user renames and commits.
        final Surface dialog = row.surface().dialogs.stream().reduce((a, b) -> b).orElseThrow().surface;
        // The first text input in the dialog is taken as the name field.
        all(dialog.content, TextInput.class).get(0).type("Cash and cash equivalents");
        all(dialog.content, Button.class).get(1).fire(); // the panel's buttons: edit, commit (a check mark), abort
        // The callback prints the account's id and its name as the server now holds it.
        server.lookupAccount(cash).thenDontWait(account ->
                System.out.println("server holds: account " + account.getProperties().getRef().oid + " '" + account.getProperties().getName() + "'"));
    }

    /**
     * Only menu buttons and submenus reach this; any other component would fail the cast to
     * SubMenu.
     */
    private static String label(Component entry) {
        return entry instanceof MenuButton button ? button.text.get().value : ((SubMenu) entry).text.get().value;
    }

    /**
     * Joins the names with ", ", as in the search output line.
     */
    private static String names(IList<NamedRef> refs) {
        return refs.stream().map(NamedRef::name).collect(Collectors.joining(", "));
    }

    /**
     * Collects depth-first with the root before its children, so get(0) on the result is the first
     * match in tree order. Components that are not containers end the recursion.
     */
    private static <C> List<C> all(Component root, Class<C> type) {
        final List<C> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Container container) container.children().forEach(child -> found.addAll(all(child, type)));
        return found;
    }
}
