// Stand-in for the ads SDK's ad-format setting: lets the code compile and run; no ad format is set.
package unnamed;

public class FormatHolder {
    public String format;
}
