/*
 * Singleton whose loader is read from the picker's selection config when Holder is first used. The
 * value is copied at that moment, so a loader set later is not seen.
 */
package unnamed;

/** The media preview's settings; the preview loads its image with loader. */
public final class PreviewModule {
    public final PickerImageLoader loader = SelectionConfig.Holder.instance.imageLoader;

    public static final class Holder {
        public static final PreviewModule INSTANCE = new PreviewModule();
    }
}
