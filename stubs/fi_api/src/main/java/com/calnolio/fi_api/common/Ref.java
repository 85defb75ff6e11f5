// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

/** Reference to a server element: refs of the same kind with the same oid are equal. */
public abstract class Ref {
    public final long oid;

    protected Ref(long oid) {
        this.oid = oid;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((Ref) o).oid == oid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(oid);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + oid;
    }
}
