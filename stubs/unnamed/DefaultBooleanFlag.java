// Stand-in for a Play-services measurement flag: lets the code compile and run; the flag is off.
package unnamed;

public class DefaultBooleanFlag implements BooleanFlag {
    @Override
    public boolean booleanValue() {
        return false;
    }
}
