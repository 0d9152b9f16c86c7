package unnamed;

import dagger.internal.Factory;

import android.view.ViewGroup;

public final class cr5 implements Factory {
    public final zz6<cn4> a;
    public final zz6<kx4.a> b;
    public final zz6<lt5> c;
    public final zz6<o25> d;
    public final zz6<v65> e;
    public final zz6<f05> f;
    public final zz6<ViewGroup> g;

    public cr5(zz6<cn4> a,
               zz6<kx4.a> b,
               zz6<lt5> c,
               zz6<o25> d,
               zz6<v65> e,
               zz6<f05> f,
               zz6<ViewGroup> g) {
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
