// Stand-in for the ads SDK's lookup of a method by encoded class and method names (MethodLoader runs it): lets the code compile and run; decodes nothing, so no method is found.
package unnamed;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class MethodLookup {
    public final Owner owner = new Owner();
    public String className;
    public String methodName;
    public Class<?>[] parameterTypes;
    public volatile Method method;
    public final CountDownLatch latch = new CountDownLatch(1);

    public String decode(byte[] key, String encoded) throws DecodeException, UnsupportedEncodingException {
        throw new DecodeException();
    }

    public static final class Owner {
        public ClassLoader classLoader;
        public byte[] key;
    }
}
