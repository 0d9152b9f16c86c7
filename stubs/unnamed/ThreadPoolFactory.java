// Stand-in for the ads SDK's thread-pool binding: lets the code compile and run; provides nothing and makes no ad.
package unnamed;

import javax.inject.Provider;

public final class ThreadPoolFactory implements Provider<Object> {
    public static final ThreadPoolFactory INSTANCE = new ThreadPoolFactory();

    @Override
    public Object get() {
        return null;
    }
}
