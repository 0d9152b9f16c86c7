/*
 * reset switches DebouncingOnClickListener.enabled back on, so a test starts with clicks accepted.
 */
package butterknife.internal;

/**
 * ButterKnife takes one click a frame: its static flag comes back through a runnable posted on the
 * main looper, which is dropped when a Robolectric test ends, so later tests' clicks would be ignored.
 */
public final class Debounce {
    private Debounce() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
