/*
 * Null-tolerant string helpers for comparison, replacement, splitting, trimming and recognising
 * links. split, indexOfAny, trimEnd, trimChars, isUrl, mirror and lastSegment need a non-null s;
 * split, indexOfAny and trimChars share indexOf, a linear scan of a small character set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Null-safe string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Equal texts, two nulls included. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** s trimmed of white space; null stays null. */
    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Compares two texts, ignoring case when asked; nulls come first. */
    public static int compare(String a, String b, boolean ignoreCase) {
        return StringHelpers.compare(a, b, ignoreCase);
    }

    public static String replaceString(String s, String target, String replacement) {
        return replace(s, target, replacement);
    }

    /** Every occurrence of target replaced; a null or empty target leaves s as it is. */
    public static String replace(String s, String target, String replacement) {
        if (s == null || isEmpty(target)) {
            return s;
        }
        // The empty-target guard above matters because String.replace with an empty target inserts
        // the replacement between every character; a null replacement deletes each target.
        return s.replace(target, replacement == null ? "" : replacement);
    }

    /** The parts between the separators, empty ones included. */
    public static String[] split(String s, char separator) {
        return split(s, new char[] {separator});
    }

    /**
     * Each separator ends a part, so "a,,b" gives a, an empty part and b, a trailing separator
     * adds a final empty part, and "" gives one empty part.
     */
    public static String[] split(String s, char[] separators) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            if (indexOf(separators, s.charAt(i)) >= 0) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so the result always has at least one
        // part.
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    private static int indexOf(char[] chars, char c) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first character of s that is one of chars, or -1. */
    public static int indexOfAny(String s, char[] chars) {
        for (int i = 0; i < s.length(); i++) {
            if (indexOf(chars, s.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** s without trailing white space. */
    public static String trimEnd(String s) {
        int end = s.length();
        while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(0, end);
    }

    /** s without the given characters at either end; with no characters given, without white space. */
    public static String trimChars(String s, char[] chars) {
        int start = 0;
        int end = s.length();
        // With chars empty both loops fall back to white space; the start < end and end > start
        // bounds stop an all-trimmed string at "", and "--x--" with '-' gives "x".
        while (start < end && (chars.length == 0 ? Character.isWhitespace(s.charAt(start)) : indexOf(chars, s.charAt(start)) >= 0)) {
            start++;
        }
        while (end > start && (chars.length == 0 ? Character.isWhitespace(s.charAt(end - 1)) : indexOf(chars, s.charAt(end - 1)) >= 0)) {
            end--;
        }
        return s.substring(start, end);
    }

    /** Whether s starts with a URL scheme such as http:, https:, ftp:, file: or mailto:. */
    public static boolean isUrl(String s) {
        // Trimming first accepts links with leading spaces, and Locale.ROOT keeps the lowercasing
        // independent of the device language.
        String lower = s.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("ftp://")
                || lower.startsWith("file:") || lower.startsWith("mailto:");
    }

    /** The text in reverse order, as a right-to-left sheet shows a line. */
    public static String mirror(String s) {
        // StringBuilder.reverse keeps surrogate pairs in order, so characters outside the Basic
        // Multilingual Plane survive the reversal.
        return new StringBuilder(s).reverse().toString();
    }

    /** The text with its line breaks (CR LF or a lone CR) made single LF characters; null gives "". */
    public static String normalize(String s) {
        // CR LF must be replaced before a lone CR, or "\r\n" would become two line feeds.
        return s == null ? "" : s.replace("\r\n", "\n").replace('\r', '\n');
    }

    /** The part of s after the last separator, or s itself without one ("a/b/c.xml" gives "c.xml"). */
    public static String lastSegment(String s, char separator) {
        // Without the separator lastIndexOf gives -1, so the substring starts at 0 and returns all
        // of s.
        return s.substring(s.lastIndexOf(separator) + 1);
    }
}
