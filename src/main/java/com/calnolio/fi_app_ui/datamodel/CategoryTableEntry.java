/*
 * Stores an optional category reference and an optional transaction-type reference, serialized
 * under module 779 and type 5516. Getters, fluent setters, apply and isEmpty reach the values
 * through txn_get and txn_set by slot number: slot txnFieldBase holds the category and
 * txnFieldBase + 1 holds the transaction type. _getFieldValue and _setFieldValue use the same
 * numbering to reach the backing fields. The reader constructor and $write handle the two values
 * in the same order, category first.
 */
package com.calnolio.fi_app_ui.datamodel;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class CategoryTableEntry extends PersistentBeamableObject  {
  /**
   * _ScottysAgent hard-codes this same 779/5516 pair in getManagedBeamIds and load, so both places
   * must change together.
   */
  public static final BeamInfo<CategoryTableEntry> BEAM_INFO = BeamInfo.of(CategoryTableEntry.class, 779, 5516);
  
  @Nullable private NamedRef category;
  @Nullable private NamedRef transactionType;

  // index of the first transactional field of this class, after those of the super class
  @GeneratedBySuperJava
  private static final int txnFieldBase = PersistentBeamableObject._txn_staticFieldCount();

  @EnhancedBySuperJava
  public CategoryTableEntry() {
     BEAM_INFO.validate(this);
  }
  
  @EnhancedBySuperJava
  public CategoryTableEntry(@NotNull NamedRef account) {
     // Writes the category slot, the one getCategory reads, even though the parameter is named
     // account.
     txn_set(account, txnFieldBase);
     BEAM_INFO.validate(this);
  }
  
  @Nullable
  public NamedRef getCategory() {
    return (NamedRef) txn_get(txnFieldBase);
  }
  
  @Nullable
  public NamedRef getTransactionType() {
    return (NamedRef) txn_get(txnFieldBase + 1);
  }
  
  /**
   * Copies both slots from other, overwriting with null where other holds null; other itself must
   * not be null.
   */
  public void apply(CategoryTableEntry other) {
    txn_set(other.txn_get(txnFieldBase), txnFieldBase);
    txn_set(other.txn_get(txnFieldBase + 1), txnFieldBase + 1);
  }
  
  public CategoryTableEntry transactionType(NamedRef ref) {
    txn_set(ref, txnFieldBase + 1);
    return this;
  }
  
  /**
   * Writes the category slot at txnFieldBase, not a separate account field, and returns this for
   * chaining.
   */
  public CategoryTableEntry account(NamedRef ref) {
    txn_set(ref, txnFieldBase);
    return this;
  }
  
  /**
   * True only when both slots hold null; a single non-null value makes the entry non-empty.
   */
  public boolean isEmpty() {
    return (txn_get(txnFieldBase) == null) && (txn_get(txnFieldBase + 1) == null);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected CategoryTableEntry(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Reads category, then transactionType, from the position named "category"; this order must
    // match $write.
    ValueReader in = reader.position("category");
    category = in.readNullable(r -> r.readBeamable(NamedRef.class));
    transactionType = in.readNullable(r -> r.readBeamable(NamedRef.class));
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(CategoryTableEntry entry, ValueWriter writer) throws IOException {
    writer.writeBeamable((NamedRef) entry.txn_get(txnFieldBase))
        .writeBeamable((NamedRef) entry.txn_get(txnFieldBase + 1));
  }

  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int index) {
    // Indices below txnFieldBase belong to the superclass, and the rest map by offset, e.g. with a
    // base of 3, index 4 gives offset 1, transactionType.
    if (index < txnFieldBase) {
      return super._getFieldValue(index);
    }
    switch (index - txnFieldBase) {
      case 0:
        return category;
      case 1:
        return transactionType;
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  @Override
  @GeneratedBySuperJava
  public void _setFieldValue(int index, Object value) {
    // Same split as _getFieldValue; the cast throws ClassCastException if value is not a NamedRef.
    if (index < txnFieldBase) {
      super._setFieldValue(index, value);
      return;
    }
    switch (index - txnFieldBase) {
      case 0:
        category = (NamedRef) value;
        return;
      case 1:
        transactionType = (NamedRef) value;
        return;
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }
}
