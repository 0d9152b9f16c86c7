/*
 * Static forwarding layer over butterknife's Utils. Several method names lead to the same Utils
 * call, so generated bindings behave the same under either name. The required lookups leave it to
 * Utils to fail when the id is absent, with who naming the field in that error. The class cannot
 * be instantiated.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/** Finds and casts the views that the *_ViewBinding classes bind; hands on to butterknife's runtime. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /**
     * Makes the same Utils call as findRequiredView above; only the name differs.
     */
    public static View requireView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * The four typed required lookups all reach findRequiredViewAsType, which also casts the view
     * to cls.
     */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T requireViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** An optional view: null when the layout lacks it. */
    public static View findView(View source, int id, String who) {
        // Bypasses Utils and ignores who, returning whatever findViewById gives.
        return source.findViewById(id);
    }

    /** An optional view, cast: null when the layout lacks it. */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    /**
     * Same call as castView: casts a view that has already been found, rather than looking one up
     * by id.
     */
    public static <T> T castViewOfType(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
