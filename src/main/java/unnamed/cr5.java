/*
 * Dagger factory for dr5. Each get() takes one instance from each of the seven providers, in order
 * a to g, and passes them to a new dr5. Nothing is cached, so every call builds a new dr5 and
 * repeats all seven provider lookups.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.view.ViewGroup;

public final class cr5 implements Factory {
    public final Provider<cn4> a;
    public final Provider<kx4.a> b;
    public final Provider<lt5> c;
    public final Provider<o25> d;
    public final Provider<v65> e;
    public final Provider<f05> f;
    public final Provider<ViewGroup> g;

    public cr5(Provider<cn4> a,
               Provider<kx4.a> b,
               Provider<lt5> c,
               Provider<o25> d,
               Provider<v65> e,
               Provider<f05> f,
               Provider<ViewGroup> g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public final Object get() {
        return new dr5(a.get(),
                b.get(),
                c.get(),
                d.get(),
                e.get(),
                f.get(),
                g.get());
    }
}
