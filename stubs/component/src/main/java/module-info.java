// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
module com.calnolio.component {
    requires transitive com.calnolio.base;
    requires transitive com.calnolio.actor;
    requires transitive com.calnolio.document;

    exports com.calnolio.component.container.base;
    exports com.calnolio.component.container.book;
    exports com.calnolio.component.container.book.paragraph;
    exports com.calnolio.component.container.window;
    exports com.calnolio.component.control;
    exports com.calnolio.component.control.button;
    exports com.calnolio.component.control.combobox;
    exports com.calnolio.component.control.input;
    exports com.calnolio.component.control.listview;
    exports com.calnolio.component.control.menu;
    exports com.calnolio.component.control.message;
    exports com.calnolio.component.control.treeview;
    exports com.calnolio.component.css;
    exports com.calnolio.component.view;
}
