// Stand-in for the ads SDK's task that reads the device-context signal: lets the code compile and run; no signal is collected.
package unnamed;

import java.util.concurrent.Callable;

public final class iy5 implements Callable<gy5> {
    public iy5(ContextSupplier owner) {
    }

    @Override
    public gy5 call() {
        return new gy5();
    }
}
