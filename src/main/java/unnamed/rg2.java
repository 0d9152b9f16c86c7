/*
 * Wraps a pg2 drawable as a resource. c reports pg2 as the resource class. b sizes it as lj2.e of
 * the width, height and config of the bitmap from state.a(), plus state.a.i(). V prepares that
 * bitmap for drawing. a stops the drawable and releases its frame state.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class rg2 extends hg2<pg2> implements vc2 {

    public rg2(pg2 drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<pg2> c() {
        return pg2.class;
    }

    @Override
    public int b() {
        tg2 state = b.b.a;
        int lazy = state.a.i();
        return lj2.e(
            state.a().getWidth(),
            state.a().getHeight(),
            state.a().getConfig()
        ) + lazy;
    }

    @Override
    public void V() {
        b.b().prepareToDraw();
    }

    @Override
    public void a() {
        // Stops playback and sets e on the drawable before any frame state is cleared.
        b.stop();
        pg2 drawable = b;
        drawable.e = true;
        // Release the frame loader's frames and pending targets
        tg2 state = drawable.b.a;
        state.c.clear();
        Bitmap frame = state.m;
        if (frame != null) {
            state.e.a(frame);
            state.m = null;
        }
        state.f = false;
        // Each non-null target is passed to state.d.l and its field set to null, so a repeated
        // call skips it; k is set last.
        tg2.a shownTarget = state.j;
        if (shownTarget != null) {
            state.d.l(shownTarget);
            state.j = null;
        }
        tg2.a nextTarget = state.l;
        if (nextTarget != null) {
            state.d.l(nextTarget);
            state.l = null;
        }
        tg2.a pendingTarget = state.n;
        if (pendingTarget != null) {
            state.d.l(pendingTarget);
            state.n = null;
        }
        state.a.clear();
        state.k = true;
    }
}
