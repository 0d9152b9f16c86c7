// Stand-in for a Play-services measurement flag: lets the code compile and run; reads its default.
package unnamed;

public interface BooleanFlag {
    boolean booleanValue();
}
