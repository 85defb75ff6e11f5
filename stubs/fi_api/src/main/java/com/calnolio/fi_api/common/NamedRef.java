// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;

import java.util.Objects;

/**
 * A ref (may be null) with its display data: name, icon (a resource path, "" for none) and row format.
 * Equal when the refs are equal, so a renamed element stays the same; its oid is the ref's (0 for null).
 */
public final class NamedRef extends Ref implements Beamable {
    public static final BeamInfo<NamedRef> BEAM_INFO = BeamInfo.of(NamedRef.class, 15, 1);

    final Ref ref;
    String name;
    String icon;
    final int rowFormatID;

    private NamedRef(Ref ref, String name, String icon, int rowFormatID) {
        super(ref == null ? 0 : ref.oid);
        this.ref = ref instanceof NamedRef n ? n.ref : ref;
        this.name = name;
        this.icon = icon;
        this.rowFormatID = rowFormatID;
    }

    /** ref without a name. */
    public static NamedRef of(Ref ref) {
        return new NamedRef(ref, "", "", 0);
    }

    public static NamedRef of(Ref ref, String name, String icon, int rowFormatID) {
        return new NamedRef(ref, name, icon, rowFormatID);
    }

    @SuppressWarnings("unchecked")
    public <R extends Ref> R getRef() {
        return (R) ref;
    }

    public String name() {
        return name;
    }

    public boolean hasName() {
        return !name.isEmpty();
    }

    public long oid() {
        return oid;
    }

    /** Null when there is no icon. */
    public Image iconSource() {
        return icon.isEmpty() ? null : image(icon);
    }

    public int rowFormatID() {
        return rowFormatID;
    }

    static Image image(String icon) {
        return Image.ofIcon(Uri.ofResource("com.calnolio.document_resource", icon), IconSize.XS);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamedRef n && Objects.equals(ref, n.ref);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(ref);
    }

    @Override
    public String toString() {
        return "'" + name + "' " + ref;
    }
}
