/*
 * Builds a 6-byte record of type 189 for a pivot field. The first two bytes are a flag word
 * covering grouping, parent, item value kinds, range grouping, numbers, dates and wide index. The
 * item count follows as 4 bytes when the field has an item list.
 */
package unnamed;

import java.util.ArrayList;

public class WindowRecord extends ByteBackedValue {
  public WindowRecord(PivotField field) {
    this.recordType = 189;
    this.data = new byte[6];
    short flags;
    // Exactly one of 4 (grouped) or 2 (not grouped) is always set.
    if (field.isGrouped()) {
      flags = 4;
    } else {
      flags = 2;
    }

    if (field.hasParent()) {
      flags |= 8;
    }

    // Bit 1 is set when the item list is empty, or when any item holds a string, null, a boolean
    // or an error code. A null list leaves it clear.
    boolean hasPlainItems;
    label112:
    {
      ArrayList items = field.items;
      if (items != null) {
        if (items.size() != 0) {
          items = field.items;

          for (int index = 0; index < items.size(); ++index) {
            Object value = ((PivotItem) items.get(index)).value;
            if (value instanceof String || value == null || value instanceof Boolean || Codes.isErrorCode(value)) {
              hasPlainItems = true;
              break label112;
            }
          }

          hasPlainItems = false;
        } else {
          hasPlainItems = true;
        }
      } else {
        hasPlainItems = false;
      }
    }

    if (hasPlainItems) {
      flags |= 1;
    }

    if (field.isRangeGroup()) {
      flags |= 16;
    }

    // Bit 32 is set when the field is marked mixedTypes, or when its items combine doubles with
    // strings, booleans or errors, or dates with any other kind. For example, [1.0, "a"] sets it,
    // while [1.0, 2.0] or ["a", true] do not.
    if (!field.mixedTypes) {
      boolean mixed = false;
      ArrayList items = field.items;
      if (items != null && items.size() != 0) {
        items = field.items;
        boolean hasDouble = false;
        boolean hasBoolean = false;
        boolean hasError = false;
        boolean hasString = false;
        boolean hasDate = false;

        for (int index = 0; index < items.size(); ++index) {
          PivotItem item = (PivotItem) items.get(index);
          Object value = item.value;
          if (value instanceof DateTimeValue) {
            hasDate = true;
          } else if (value instanceof Double) {
            hasDouble = true;
          } else if (value instanceof Boolean) {
            hasBoolean = true;
          } else if (Codes.isErrorCode(value)) {
            hasError = true;
          } else if (item.value instanceof String) {
            hasString = true;
          }

          if (hasDouble && (hasString || hasBoolean || hasError) || hasDate && (hasDouble || hasString || hasBoolean || hasError)) {
            mixed = true;
            break;
          }
        }
      }

      if (mixed) {
        flags |= 32;
      }
    } else {
      flags |= 32;
    }

    // The number and date bits, 64 and 128, apply only to ungrouped fields.
    if (field.hasNumbers() && !field.isGrouped()) {
      flags |= 64;
    }

    if (field.hasDates() && !field.isGrouped()) {
      flags |= 128;
    }

    if (field.wideIndex) {
      flags = (short) (flags | 512);
    }

    System.arraycopy(ByteUtil2.toShortBytes(flags), 0, this.data, 0, 2);
    ArrayList items = field.items;
    // With a null item list the count bytes stay zero.
    if (items != null) {
      System.arraycopy(ByteUtil2.toIntBytes(items.size()), 0, this.data, 2, 4);
    }

  }
}
