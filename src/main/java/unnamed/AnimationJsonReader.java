/*
 * Adapts lottie's streaming JsonReader so that no method throws a checked exception. Each method
 * forwards one call to the wrapped reader and rethrows an IOException inside UncheckedIOException.
 * peek translates the library's token into the local Token enum by constant name. Options wraps
 * the library's name lists for selectName. Callers must drive it in the library's order: every
 * begin call is paired with its end call, and each object name is either selected or skipped
 * before its value is read.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Pull reader over lottie's streaming JSON reader; read failures surface as UncheckedIOException.
 */
public final class AnimationJsonReader {
    /**
     * These constants must carry the same names as the library's token constants, because peek
     * converts by name; a library token with no matching constant here makes valueOf throw
     * IllegalArgumentException.
     */
    public enum Token {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    /** A fixed list of names that selectName matches against. */
    public static final class Options {
        public final JsonReader.Options options;

        private Options(JsonReader.Options options) {
            this.options = options;
        }

        public static Options of(String... names) {
            return new Options(JsonReader.Options.of(names));
        }
    }

    /**
     * The field is public, so reading through it directly moves the same cursor that this wrapper
     * uses.
     */
    public final JsonReader reader;

    public AnimationJsonReader(JsonReader reader) {
        this.reader = reader;
    }

    /**
     * Like every method below, this passes the original IOException as the cause of the
     * UncheckedIOException, so callers can recover it with getCause.
     */
    public void beginArray() {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void endArray() {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void beginObject() {
        try {
            reader.beginObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void endObject() {
        try {
            reader.endObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasNext() {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Token peek() {
        try {
            return Token.valueOf(reader.peek().name());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Index of the next name in options, or -1 when it is none of them (the name is then still to be read). */
    public int selectName(Options options) {
        try {
            return reader.selectName(options.options);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * AnimationJsonUtils calls this after selectName returns -1, dropping the unmatched name so
     * that skipValue can then drop its value.
     */
    public void skipName() {
        try {
            reader.skipName();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void skipValue() {
        try {
            reader.skipValue();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String nextString() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean nextBoolean() {
        try {
            return reader.nextBoolean();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public double nextDouble() {
        try {
            return reader.nextDouble();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int nextInt() {
        try {
            return reader.nextInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
