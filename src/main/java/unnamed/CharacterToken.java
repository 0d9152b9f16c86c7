package unnamed;

/**
 * Immutable token pairing one char with the index passed to TaggedBase.
 */
public final class CharacterToken extends TaggedBase {

    public final char symbol;

    public CharacterToken(int index, char symbol) {
        super(index);
        this.symbol = symbol;
    }
}
