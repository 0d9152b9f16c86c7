// Stand-in for Play-services measurement's service-limit flags: lets the code compile and run.
package unnamed;

public interface ServiceLimitsFlags {
    boolean isAvailable();

    boolean isServiceLimitsEnabled();

    boolean isClientLimitsEnabled();
}
