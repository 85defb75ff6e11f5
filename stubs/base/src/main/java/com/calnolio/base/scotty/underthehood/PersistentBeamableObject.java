// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.io.IOException;

/**
 * Base of persistent beamable objects. Fields are transactional slots numbered from 0 across the class
 * hierarchy; txn_get/txn_set go through _getFieldValue/_setFieldValue, which subclasses override for
 * their slots (from _txn_staticFieldCount() of their superclass on) and delegate lower slots to super.
 */
public abstract class PersistentBeamableObject implements Beamable {
    public static final BeamInfo<PersistentBeamableObject> BEAM_INFO = BeamInfo.of(PersistentBeamableObject.class, 1, 2);

    protected PersistentBeamableObject() {
    }

    /** Reading constructor: this class has no fields of its own. */
    protected PersistentBeamableObject(BeamableObjectReader reader) throws IOException {
    }

    /** Slots used by this class: none. */
    public static int _txn_staticFieldCount() { return 0; }

    protected Object txn_get(int slot) { return _getFieldValue(slot); }

    protected void txn_set(Object value, int slot) { _setFieldValue(slot, value); }

    public Object _getFieldValue(int index) { throw new IndexOutOfBoundsException("no slot " + index); }

    public void _setFieldValue(int index, Object value) { throw new IndexOutOfBoundsException("no slot " + index); }
}
