/*
 * Collects unrelated static helpers: argument checks, byte and stream utilities, checked UTF-8
 * decoding of one sequence at a time, thin wrappers over Guava and Dagger, remote listener calls,
 * ad error building and HTTP cache header parsing. The UTF-8 decoders check their bytes and throw
 * IllegalArgumentException instead of writing bad characters. Each decoder takes a fixed byte
 * count, so the caller must pick the sequence length from the lead byte. parseCacheHeaders turns
 * response headers into a CacheEntry whose expiry times are absolute, based on the local clock.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.base.Supplier;

import javax.inject.Provider;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Argument checks, byte-array joining, stream skipping and the steps of UTF-8 decoding. */
public final class Preconditions {
    private Preconditions() {
    }

    /** A supplier asking delegate once, on the first get(), and keeping its value. */
    public static <T> Supplier<T> memoize(Supplier<? extends T> delegate) {
        return SupplierHelper.wrap(delegate);
    }

    /**
     * Makes the same call as memoize: both return SupplierHelper.wrap(delegate).
     */
    public static <T> Supplier<T> wrap(Supplier<? extends T> delegate) {
        return SupplierHelper.wrap(delegate);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        // Returns the value so the check can be used inline in an assignment.
        return value;
    }

    /** Checks that index is a position in a list of the given size (0 to size inclusive). */
    public static int checkPositionIndex(int index, int size) {
        // size itself is allowed because a position may sit after the last element, so size 3
        // accepts 0 through 3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be between 0 and size (" + size + ")");
        }
        return index;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        // The result holds all of a followed by all of b; either array may be empty.
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** Skips exactly n bytes; EOFException if the stream ends first. */
    public static void skipFully(InputStream in, int n) throws IOException {
        while (n > 0) {
            // skip may move fewer bytes than asked, or none at all, without that meaning end of
            // stream.
            long skipped = in.skip(n);
            if (skipped <= 0) {
                // When skip makes no progress, reading one byte tells a real end (-1) apart from a
                // stall, and that byte counts as skipped. With n = 10, skip returning 4 and then
                // 0, and a successful read, n goes to 6, then 5, and the loop continues.
                if (in.read() < 0) {
                    throw new EOFException("reached end of stream after skipping fewer bytes than requested");
                }
                skipped = 1;
            }
            n -= (int) skipped;
        }
    }

    public static boolean isAscii(byte b) {
        // Bytes 0x00 to 0x7F are non-negative as signed bytes; 0x80 and above are negative.
        return b >= 0;
    }

    private static boolean isNotTrailingByte(byte b) {
        // Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so any byte above (byte)
        // 0xBF, ASCII included, is not a continuation.
        return b > (byte) 0xBF;
    }

    private static int trailingByteValue(byte b) {
        return b & 0x3F;
    }

    private static IllegalArgumentException invalidUtf8() {
        return new IllegalArgumentException("Protocol message had invalid UTF-8.");
    }

    /** Writes the character of a two-byte UTF-8 sequence at out[pos]. */
    public static void decodeTwoBytes(byte b1, byte b2, char[] out, int pos) {
        // Lead bytes 0xC0 and 0xC1 could only encode values below 0x80, so any lead under 0xC2 is
        // refused.
        if (b1 < (byte) 0xC2 || isNotTrailingByte(b2)) {
            throw invalidUtf8();
        }
        // Takes five bits from the lead byte and six from the next, so C3 A9 gives (0x03 << 6) |
        // 0x29 = 0xE9.
        out[pos] = (char) (((b1 & 0x1F) << 6) | trailingByteValue(b2));
    }

    /** Writes the character of a three-byte UTF-8 sequence at out[pos]; overlong forms and surrogates are refused. */
    public static void decodeThreeBytes(byte b1, byte b2, byte b3, char[] out, int pos) {
        // After E0, the second byte must be at least A0, or the form is overlong. After ED, it
        // must stay below A0, or the result would be a surrogate in D800..DFFF.
        if (isNotTrailingByte(b2) || (b1 == (byte) 0xE0 && b2 < (byte) 0xA0) || (b1 == (byte) 0xED && b2 >= (byte) 0xA0)
                || isNotTrailingByte(b3)) {
            throw invalidUtf8();
        }
        // E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
        out[pos] = (char) (((b1 & 0x0F) << 12) | (trailingByteValue(b2) << 6) | trailingByteValue(b3));
    }

    /** Writes the surrogate pair of a four-byte UTF-8 sequence at out[pos] and out[pos + 1]. */
    public static void decodeFourBytes(byte b1, byte b2, byte b3, byte b4, char[] out, int pos) {
        // The shifted sum packs the lead byte's low bits together with the second byte, so one
        // range test rejects both overlong four-byte forms and code points above U+10FFFF.
        if (isNotTrailingByte(b2) || (((b1 << 28) + (b2 - (byte) 0x90)) >> 30) != 0 || isNotTrailingByte(b3)
                || isNotTrailingByte(b4)) {
            throw invalidUtf8();
        }
        // F0 9F 98 80 gives 0x1F000 | 0x600 = 0x1F600, which is written as D83D followed by DE00.
        int codePoint = ((b1 & 0x07) << 18) | (trailingByteValue(b2) << 12) | (trailingByteValue(b3) << 6) | trailingByteValue(b4);
        out[pos] = Character.highSurrogate(codePoint);
        out[pos + 1] = Character.lowSurrogate(codePoint);
    }

    /** Whether the context's app runs as an instant app (never before Android O). */
    public static boolean isInstantAppContext(android.content.Context context) {
        // The version test runs first, so isInstantApp, which older releases lack, is never called
        // on them.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }

    public static void logError(String message, Throwable error) {
        // All errors go under the log tag "Ads".
        android.util.Log.e("Ads", message, error);
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return FutureUtils.immediateFuture(value);
    }

    /** The value of a future that is done; its failure comes as ExecutionException (Guava's Futures.getDone). */
    public static <V> V getDone(java.util.concurrent.Future<V> future) throws java.util.concurrent.ExecutionException {
        // Guava throws IllegalStateException when the future is not done yet.
        return com.google.common.util.concurrent.Futures.getDone(future);
    }

    /** The failure of a future that failed, or null (Guava's fast path; no blocking). */
    public static Throwable getFailure(com.google.common.util.concurrent.internal.InternalFutureFailureAccess future) {
        return com.google.common.util.concurrent.internal.InternalFutures.tryInternalFastPathGetFailure(future);
    }

    /** A call on a listener that may be remote. */
    public interface RemoteAction<T> {
        void run(T target) throws android.os.RemoteException;
    }

    /** Runs the action on the referenced listener, if one is set; a failed remote call is only logged. */
    public static <T> void runIfPresent(java.util.concurrent.atomic.AtomicReference<T> ref, RemoteAction<T> action) {
        // The reference is read once, so the same target is both checked and called even if
        // another thread swaps it in between.
        T target = ref.get();
        if (target == null) {
            return;
        }
        try {
            action.run(target);
        } catch (android.os.RemoteException e) {
            logError("#007 Could not call remote method.", e);
        } catch (NullPointerException e) {
            logError("NullPointerException occurs when invoking a method from a delegating listener.", e);
        }
    }

    /** An ad error for an internal error code; the code's name stands in for a missing message. */
    public static AdError buildAdError(ErrorCode code, String message, AdError cause) {
        // The numeric code is the enum's ordinal, so reordering ErrorCode changes the codes
        // reported. The domain is always "undefined".
        return new AdError(code.ordinal(), message != null ? message : code.name(), "undefined", cause, null);
    }

    /** The cache entry of a response (as parseCacheHeaders reads it). */
    public static CacheEntry toCacheEntry(HttpResponse2 response) {
        return parseCacheHeaders(response);
    }

    /**
     * The cache entry an HTTP response allows: null when Cache-Control forbids caching; the soft
     * lifetime from max-age (or Expires), the hard one extended by stale-while-revalidate unless
     * the response must be revalidated.
     */
    public static CacheEntry parseCacheHeaders(HttpResponse2 response) {
        long now = System.currentTimeMillis();
        // Missing headers are treated as an empty map, so every lookup below returns null.
        java.util.Map<String, String> headers = response.headers != null ? response.headers : java.util.Collections.<String, String>emptyMap();
        long serverDate = parseDate(headers.get("Date"));
        long lastModified = parseDate(headers.get("Last-Modified"));
        long serverExpires = parseDate(headers.get("Expires"));
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            // Directives are split on commas and trimmed. no-cache or no-store anywhere returns
            // null, even after max-age has been read.
            for (String token : cacheControl.split(",", 0)) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // 8 is the length of "max-age="; an unreadable number is ignored and
                        // leaves 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (NumberFormatException e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }
        long softExpire = 0;
        long finalExpire = 0;
        if (hasCacheControl) {
            // Cache-Control wins over Expires even without max-age, in which case the entry is
            // stale at once. max-age=60 with stale-while-revalidate=30 gives soft now + 60000 ms
            // and hard now + 90000 ms. Under must-revalidate, both are now + 60000 ms.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // The server's Expires minus Date is applied to the local clock, so skew between the
            // two clocks does not matter. An Expires five minutes after Date gives now + 300000
            // ms. A missing Date, or an Expires before it, leaves both times at 0.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }
        CacheEntry entry = new CacheEntry();
        // The entry keeps the body, the ETag, both dates and the full header map.
        entry.data = response.body;
        entry.etag = headers.get("ETag");
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        return entry;
    }

    /** An HTTP date in milliseconds, or 0 when absent or unreadable. */
    private static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // and GMT match the English names and the zone used in HTTP dates.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (java.text.ParseException e) {
            // An unparseable date counts as absent.
            return 0;
        }
    }

    /** A provider that asks the supplied factory once and keeps what it makes (Dagger's DoubleCheck). */
    public static <T> Provider<T> wrapSingleton(Supplier<? extends Provider<T>> factory) {
        // DoubleCheck runs the lambda once, on the first get, so factory is consulted lazily and
        // its provider supplies only that one value.
        javax.inject.Provider<T> scoped = dagger.internal.DoubleCheck.provider((javax.inject.Provider<T>) () -> factory.get().get());
        // The method reference adapts the Dagger provider back to this file's Provider type.
        return scoped::get;
    }

    /** The session state of a full-screen ad component's owner. */
    public static SessionState stateOf(ComponentHolder2.Owner owner) {
        return owner.state;
    }
}
