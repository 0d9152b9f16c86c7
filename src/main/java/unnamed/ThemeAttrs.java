/*
 * Exposes appcompat's colorControlNormal attribute id as a constant used for tinting.
 */
package unnamed;

/** Theme attributes the widgets are tinted from. */
public class ThemeAttrs {
    public static final int colorControlNormal = androidx.appcompat.R.attr.colorControlNormal;
}
