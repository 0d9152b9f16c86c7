package unnamed;

import java.util.BitSet;

public class cr2
{
    public final JsonParserWrapper a;

    public final yn2 b;

    public final Object[] d;

    /**
     * Set of assigned parameter indexes, used instead of {@link #f}
     * when there are 32 or more parameters.
     */
    public final BitSet g;

    /**
     * Bit mask of the parameter indexes that have been assigned a value.
     *<p>
     * Note: not used if {@code BitSet} is required (see {@link #g}).
     */
    public int f;

    /**
     * Number of parameters still missing a value.
     */
    public int e;

    /**
     * Linked list of buffered properties (name/value pairs) that have
     * no matching creator parameter.
     */
    public PropertyValue h;

    public Object i;

    public final ObjectIdReader c;

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public cr2(JsonParserWrapper p, yn2 ctxt,
            int paramCount, ObjectIdReader anchor)
    {
        a = p;
        b = ctxt;
        e = paramCount;
        c = anchor;
        d = new Object[paramCount];
        g = (paramCount < 32) ? null : new BitSet();
    }

    /*
    /**********************************************************************
    /* Public API, buffering
    /**********************************************************************
     */

    /**
     * Stores the value of the given creator parameter; returns {@code true}
     * once no parameters are missing any more.
     */
    public boolean b(CreatorProperty bi, Object value) {
        final int ix = bi.f();
        d[ix] = value;
        if (g == null) {
            final int mask = 1 << ix;
            int kept = f;
            if ((kept & mask) == 0) {
                f = kept | mask;
                if (--e <= 0) { // all assigned
                    return true;
                }
            }
        } else if (!g.get(ix)) {
            if (--e <= 0) {
                return true;
            }
            g.set(ix);
        }
        return false;
    }

    /**
     * Buffers the value of a property that has no matching creator parameter,
     * together with the {@link gq2} used to set it later.
     */
    public void c(gq2 bp, String propName, Object value)
    {
        h = new PropertyValue.a(h, value, bp, propName);
    }

    /*
    /**********************************************************************
    /* Public API, accessors
    /**********************************************************************
     */

    /**
     * Returns the value to use for a creator parameter that got no value,
     * or reports the missing parameter.
     */
    public Object a(CreatorProperty prop)
    {
        if (prop.g() != null) {
            b.l(prop.g(), prop, null);
            throw null;
        }

        Boolean forWhat = prop.b_3.b;
        if (forWhat != null && forWhat.booleanValue()) {
            b.L("Missing required creator property '%s' (index %d)",
                    prop.d.b, prop.f());
            throw null;
        }

        if (b.G(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES)) {
            b.L("Missing creator property '%s' (index %d); DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES enabled",
                    prop.d.b, prop.f());
            throw null;
        }
        return prop.h().j(b);
    }

    /*
    /**********************************************************************
    /* Public API, other
    /**********************************************************************
     */

    /**
     * Checks whether the name is that of the {@link ObjectIdReader} property; if so,
     * reads its value into {@link #i} and returns {@code true}.
     */
    public boolean d(String name) {
        if (c != null && name.equals(c.c.b)) {
            i = c.b(a, b);
            return true;
        }
        return false;
    }
}
