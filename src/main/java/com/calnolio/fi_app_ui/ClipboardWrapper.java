/*
 * Carries a reference to a model element plus whether it was copied or cut, as a persistent
 * beamable value. Instances come only from ofCopy or ofCut, and the private constructor checks
 * each new one against BEAM_INFO. For persistence, the reader constructor and $write handle the
 * same two fields in the same order, element then type. _ScottysAgent registers these two methods
 * under this class's beam id.
 */
package com.calnolio.fi_app_ui;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;

import java.io.IOException;
import java.util.Objects;

@EnhancedBySuperJava
public final class ClipboardWrapper extends PersistentBeamableObject {
  
  /**
   * Module id 779 and type id 5567 are the values _ScottysAgent matches in its switch to load this
   * type.
   */
  public static final BeamInfo<ClipboardWrapper> BEAM_INFO = BeamInfo.of(ClipboardWrapper.class, 779, 5567);
  
  public static ClipboardWrapper ofCopy(final NamedRef element) {
    return new ClipboardWrapper(element, PasteType.COPY);
  }
  
  public static ClipboardWrapper ofCut(final NamedRef element) {
    return new ClipboardWrapper(element, PasteType.CUT);
  }
  
  // Model Object
  
  private final NamedRef element;
  private final PasteType type;
  
  @EnhancedBySuperJava
  private ClipboardWrapper(final NamedRef element, final PasteType type) {
    this.element = element;
    this.type = type;
    BEAM_INFO.validate(this);
  }
  
  public NamedRef getElement() {
    return element;
  }
  
  public PasteType getType() {
    return type;
  }
  
  @Override
  public String toString() {
    // Shows only the element, so a copy and a cut of the same element print the same.
    return element.toString();
  }
  
  @Override
  public boolean equals(final Object o) {
    // Two wrappers are equal only when both the element and the paste type match, so a copy and a
    // cut of one element differ.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final ClipboardWrapper that = (ClipboardWrapper) o;
    return Objects.equals(element, that.element) &&
        type == that.type;
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(element, type);
  }
  
  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }
  
  @GeneratedBySuperJava
  protected ClipboardWrapper(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Both fields are read one after another from this one reader.
    ValueReader in = reader.position("element");
    element = in.readBeamable(NamedRef.class);
    // Must stay second, matching the order in which $write emits the fields.
    type = in.readBeamable(PasteType.class);
    reader.validate(this, BEAM_INFO);
  }
  
  @GeneratedBySuperJava
  protected static void $write(ClipboardWrapper wrapper, ValueWriter writer) throws IOException {
    // Element must be written before type, because the reader constructor reads them back in that
    // order.
    writer.writeBeamable(wrapper.element)
        .writeBeamable(wrapper.type);
  }
  
}
