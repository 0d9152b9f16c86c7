// Stand-in for the ads SDK's class-cache signal reader: lets the code compile and run; collects and sends nothing.
package unnamed;

import java.util.concurrent.Callable;

public final class ClassCacheCallable implements Callable<ClassCacheResult> {
    public final ClassCacheProvider owner;

    public ClassCacheCallable(ClassCacheProvider owner) {
        this.owner = owner;
    }

    @Override
    public ClassCacheResult call() {
        return new ClassCacheResult();
    }
}
