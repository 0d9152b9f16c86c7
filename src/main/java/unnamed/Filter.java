/*
 * Declares the checks a marking element answers: whether it is active, whether it is valid, and
 * whether it goes to a given listener.
 */
package unnamed;

/** A document element that marks another one (iText's marked object): content or not, nestable or not, and how it goes to a listener. */
public interface Filter extends DocElement {
    boolean isActive();

    boolean isValid();

    boolean matches(DocumentListener listener);
}
