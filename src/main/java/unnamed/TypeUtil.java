/*
 * Static wrappers that forward every call unchanged to Gson's internal $Gson$Types helpers, so
 * callers in this program use this class instead of that internal one.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/** Type helpers; the work is Gson's. */
public final class TypeUtil {
    /** An equal type whose implementation is serializable and has working equals/hashCode. */
    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> getRawType(Type type) {
        // For a parameterized type such as List<String>, Gson returns the raw class, here List.
        return $Gson$Types.getRawType(type);
    }

    public static boolean typesEqual(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
