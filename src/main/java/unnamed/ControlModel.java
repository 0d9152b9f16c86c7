/*
 * Holds a control's current value as a single mutable string.
 */
package unnamed;

/**
 * The value an ActiveX-style control shows, kept as text.
 */
public class ControlModel {
    public String value;
}
