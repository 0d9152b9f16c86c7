package unnamed;

import android.accounts.Account;
import android.view.View;

import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.SignInOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Immutable holder for an account, a requested Scope set, a map of per-Api settings, two strings
 * and SignInOptions, built through the nested builder a. The combined set c is the union of b and
 * the scopes of every settings entry in d.
 */
public final class cr3 {
    public final Account a;
    public final Set<Scope> b;
    public final Map<Api<?>, b> d;
    public final String e;
    public final String f;
    public final Set<Scope> c;

    public final SignInOptions g;

    public Integer h;

    public cr3(Account account, Set<Scope> scopes, Map<Api<?>, b> map, int i, View view, String e, String f, SignInOptions g, boolean flag) {
        this.a = account;
        // Null becomes an empty set; otherwise the caller's set is wrapped in an unmodifiable view
        // rather than copied.
        b = scopes == null ? Collections.<Scope>emptySet() : Collections.unmodifiableSet(scopes);
        // the given map is not used
        d = Collections.emptyMap();
        this.e = e;
        this.f = f;
        this.g = g;
        // c is built from a fresh HashSet, so unlike b it does not follow later changes to the
        // caller's set.
        HashSet<Scope> hashSet = new HashSet<>(b);
        for (b settings : d.values()) {
            hashSet.addAll(settings.a);
        }
        c = Collections.unmodifiableSet(hashSet);
    }

    public static final class a {
        public Account a;
        public ArraySet<Scope> b;
        public String d;
        public String e;
        public int c = 0;
        public SignInOptions f = SignInOptions.zaa;

        public final cr3 a() {
            // Passes the builder's fields, with a null map and view and a false flag.
            return new cr3(a, b, null, c, null, d, e, f, false);
        }
    }


    public static final class b {
        public Set<Scope> a;
    }
}
