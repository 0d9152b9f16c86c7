/*
 * Both fields are final, so clearing them reuses the same builder and four-slot array.
 */
package unnamed;

/** The text buffer and the four run-length counters a row decode reuses; cleared before each use. */
public final class DecodeBuffers {
    public final StringBuilder sb = new StringBuilder();
    public final int[] counters = new int[4];
}
