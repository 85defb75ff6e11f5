// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
module com.calnolio.fi_api {
    requires transitive com.calnolio.base;
    requires transitive com.calnolio.actor;
    requires transitive com.calnolio.document;
    requires com.calnolio.component;

    exports com.calnolio.fi_api;
    exports com.calnolio.fi_api.accounting_unit;
    exports com.calnolio.fi_api.adjustment_level;
    exports com.calnolio.fi_api.category;
    exports com.calnolio.fi_api.category.container;
    exports com.calnolio.fi_api.category.implementation;
    exports com.calnolio.fi_api.category.paste;
    exports com.calnolio.fi_api.common;
    exports com.calnolio.fi_api.common.bindings;
    exports com.calnolio.fi_api.currency;
    exports com.calnolio.fi_api.datalevel;
    exports com.calnolio.fi_api.group;
    exports com.calnolio.fi_api.ledger;
    exports com.calnolio.fi_api.organization;
    exports com.calnolio.fi_api.organizationelement;
    exports com.calnolio.fi_api.organizationelement.accounting_unit;
    exports com.calnolio.fi_api.organizationelement.group;
    exports com.calnolio.fi_api.partner;
    exports com.calnolio.fi_api.period;
    exports com.calnolio.fi_api.transaction_type;

    provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.fi_api.common._ScottysAgent;
}
