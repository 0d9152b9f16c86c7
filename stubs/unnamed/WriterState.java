// Stand-in for the ads SDK's settings-store state: lets the code compile and run; records nothing.
package unnamed;

public final class WriterState {
    public String path;
}
