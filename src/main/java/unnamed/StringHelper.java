package unnamed;

/**
 * Small string helpers: concatenation, builders, replacement, emptiness and null-aware equality.
 */
public class StringHelper {

    public static String concat(String a, String b) {
        // A null argument appears as the text "null", as Java string concatenation does.
        return a + b;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String appendClassName(Class<?> type, StringBuilder sb) {
        // The class name is appended to the caller's builder, which keeps it, and the result is
        // everything that builder then holds.
        return sb.append(type.getName()).toString();
    }

    public static String replace(String s, String target, String replacement) {
        return s.replace(target, replacement);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
