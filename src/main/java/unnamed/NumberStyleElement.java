/*
 * A data holder whose constructor sets the type and text and gives each element its own attribute
 * list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Typed node with optional text. Its attribute list always starts empty.
 */
public class NumberStyleElement {
    public int type;
    public String text;
    public ArrayList attributes;

    public NumberStyleElement(int type, String text) {
        this.type = type;
        this.text = text;
        this.attributes = new ArrayList();
    }
}
