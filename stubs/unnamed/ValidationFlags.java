// Stand-in for Play-services measurement's validation flags: lets the code compile and run.
package unnamed;

public interface ValidationFlags {
    boolean shouldValidate();
}
