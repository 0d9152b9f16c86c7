// Stand-in for the ads SDK's experiment-id flags: lets the code compile and run; every flag is empty.
package unnamed;

public class px3 {
    public static final Flag<String> a = Flag.ofString("gad:experiment_id:a", "");
    public static final Flag<String> b = Flag.ofString("gad:experiment_id:b", "");
    public static final Flag<String> c = Flag.ofString("gad:experiment_id:c", "");
    public static final Flag<String> d = Flag.ofString("gad:experiment_id:d", "");
    public static final Flag<String> e = Flag.ofString("gad:experiment_id:e", "");
    public static final Flag<String> f = Flag.ofString("gad:experiment_id:f", "");
    public static final Flag<String> g = Flag.ofString("gad:experiment_id:g", "");
    public static final Flag<String> h = Flag.ofString("gad:experiment_id:h", "");
    public static final Flag<String> i = Flag.ofString("gad:experiment_id:i", "");
    public static final Flag<String> j = Flag.ofString("gad:experiment_id:j", "");
    public static final Flag<String> k = Flag.ofString("gad:experiment_id:k", "");
}
