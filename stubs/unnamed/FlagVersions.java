// Stand-in for Play-services' flag version counter: lets the code compile and run; holds no flags.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class FlagVersions {
    public static final AtomicInteger counter = new AtomicInteger();
}
