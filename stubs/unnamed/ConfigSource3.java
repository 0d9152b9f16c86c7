// Stand-in for a Play-services measurement flag: lets the code compile and run; the flag is off.
package unnamed;

public class ConfigSource3 implements Enableable {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
