// Stand-in for the ads SDK's request-extras reader: lets the code compile and run; sends nothing.
package unnamed;

import java.util.concurrent.Callable;

public final class ExtrasCallable implements Callable<ExtrasResult> {
    public final ExtrasProvider owner;

    public ExtrasCallable(ExtrasProvider owner) {
        this.owner = owner;
    }

    @Override
    public ExtrasResult call() {
        return new ExtrasResult();
    }
}
