// Stand-in for the ads SDK's flags module (holds the flags store): lets the code compile and run; no ads flags are fetched.
package unnamed;

public class FlagsModule {
    public Object flagsStore;
}
