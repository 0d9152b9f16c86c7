// Stand-in for Play-services measurement's check that shared preferences may not be read yet: lets the code compile and run; never restricts.
package unnamed;

public final class StrictModeCheck {
    public static boolean isRestricted() {
        return false;
    }
}
