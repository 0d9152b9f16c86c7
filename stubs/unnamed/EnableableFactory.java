// Stand-in for a Play-services measurement flag factory: lets the code compile and run; the flag it makes is off.
package unnamed;

import javax.inject.Provider;

public class EnableableFactory implements Provider<Enableable> {
    @Override
    public Enableable get() {
        return new ConfigSource3();
    }
}
