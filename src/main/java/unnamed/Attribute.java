/*
 * Holds a mutable name and value; the no-argument constructor leaves both null.
 */
package unnamed;

/**
 * A name and value pair, such as a markup attribute or a CSS declaration.
 */
public class Attribute {
    public String name;
    public String value;

    public Attribute() {
    }

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
