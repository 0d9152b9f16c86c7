/*
 * Adds a single label accessor to the members of NamedBase.
 */
package unnamed;

public interface LabeledItem extends NamedBase {
    String label();
}
