// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
module com.calnolio.actor {
    requires transitive com.calnolio.base;

    exports com.calnolio.actor;
    exports com.calnolio.actor.async;
    exports com.calnolio.actor.async.observe;
    exports com.calnolio.actor.binding;
}
