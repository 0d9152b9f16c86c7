/*
 * A single-method interface, so a lambda can supply the digit count.
 */
package unnamed;

/** The room a cell gives a number: how many characters fit besides the given affix text. */
public interface DigitSpace {
    int availableDigits(String affixText);
}
