/*
 * Each instance takes the next value of a static counter, and its ordering, equality, hash code
 * and text all follow that number.
 */
package unnamed;

import java.io.Serializable;

/**
 * Id taken from a global counter in order of creation.
 */
public class SequentialId implements Comparable, Serializable {
  /**
   * Starts at 0, so the first id issued is 1; as a static field it is not serialized with
   * instances.
   */
  public static int idCounter;
  public int sequenceId = 0;

  @Override
  public int compareTo(Object other) {
    SequentialId otherId = (SequentialId) other;
    // Compares explicitly instead of subtracting, so large ids cannot overflow the result.
    return (this.sequenceId < otherId.sequenceId) ? -1 : (this.sequenceId > otherId.sequenceId) ? 1 : 0;
  }

  /**
   * Generates a new id.
   */
  public SequentialId() {
    sequenceId = ++idCounter;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof SequentialId && sequenceId == ((SequentialId) obj).sequenceId;
  }

  @Override
  public int hashCode() {
    return sequenceId;
  }

  @Override
  public String toString() {
    return Integer.toString(sequenceId);
  }
}
