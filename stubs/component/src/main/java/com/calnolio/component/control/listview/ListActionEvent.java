// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.listview;

/** A list command (the keys for delete, move up, ...) for ListView.onListAction; unconsumed ones get default handling. */
public final class ListActionEvent<T> {
    public enum Type { INSERT, DELETE, MOVE_UP, MOVE_DOWN }

    public final Type type;
    private boolean consumed;

    ListActionEvent(Type type) { this.type = type; }

    public void consume() { consumed = true; }

    public boolean isConsumed() { return consumed; }
}
