// Stand-in for the Play-services Phenotype flags behind ServiceFlagsProvider: lets the code compile and run; fetches nothing, so the flag is off.
package unnamed;

public final class ServiceFlagsSource implements ServiceFlags {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
