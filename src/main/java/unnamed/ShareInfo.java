/*
 * Plain data holder of three public mutable strings, each null until assigned.
 */
package unnamed;

public class ShareInfo {
    public String tag;
    public String name;
    public String value;
}
