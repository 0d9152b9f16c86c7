/*
 * A mutable pair of strings; both fields stay null until assigned.
 */
package unnamed;

public class NameValuePair
{
    public String name;

    public String value;
}
