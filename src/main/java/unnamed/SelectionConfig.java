/*
 * Holds one shared instance, created by the JVM when Holder is first loaded, along with its image
 * loader.
 */
package unnamed;

/** The media picker's settings; the album list loads its covers with imageLoader. */
public final class SelectionConfig {
    public final PickerImageLoader imageLoader = new PickerImageLoader();

    public static final class Holder {
        public static final SelectionConfig instance = new SelectionConfig();
    }
}
