/*
 * Runnable that resolves one reflective method for a MethodLookup: it decodes the stored class and
 * method names with the owner's key, loads the class and stores the matching public method.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class MethodLoader implements Runnable {
    public final MethodLookup target;

    @Override
    public final void run() {
        MethodLookup target = this.target;
        try {
            Class<?> loadClass = target.owner.classLoader.loadClass(target.decode(target.owner.key, target.className));
            if (loadClass != null) {
                target.method = loadClass.getMethod(target.decode(target.owner.key, target.methodName), target.parameterTypes);
            }
        } catch (DecodeException | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException unused) {
            // a failed lookup leaves the method unset
        } finally {
            // Counting down in finally releases any waiting thread, whether or not the lookup
            // succeeded.
            target.latch.countDown();
        }
    }

    public MethodLoader(MethodLookup target) {
        this.target = target;
    }
}
