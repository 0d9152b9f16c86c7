// Stand-in for Play-services measurement's SSAID-removal flags: lets the code compile and run; reads flag defaults only.
package unnamed;

public interface SsaidFlags {
    boolean isCompiled();

    boolean isServiceRemovalEnabled();
}
