/*
 * Supplies a gy5 asynchronously: a() builds an iy5 from this object, with its factory and Android
 * Context, and returns the future from the factory's d.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

public final class ContextSupplier implements y16<gy5> {
    public final nk6 factory;
    public final Context context;

    public ContextSupplier(nk6 factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public final ListenableFuture<gy5> a() {
        return this.factory.d(new iy5(this));
    }
}
