// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
module com.calnolio.document {
    requires transitive com.calnolio.base;

    exports com.calnolio.document.attribute;
    exports com.calnolio.document.cinema;
    exports com.calnolio.document.cinema.clipboard;
    exports com.calnolio.document.cinema.movie;
    exports com.calnolio.document.css;
    exports com.calnolio.document.element.component;
    exports com.calnolio.document.element.window;
    exports com.calnolio.document.event;
    exports com.calnolio.document.layout;
    exports com.calnolio.document.locale;
    exports com.calnolio.document.shape;
}
