/*
 * Four plain margin fields, zero until set and never checked.
 */
package unnamed;

/**
 * Inner margins of a drawing's text, in EMU.
 */
public class ObjectMargins {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
