package unnamed;

/** Loads the device's images and hands them on as a TimedItemList. */
public abstract class MediaLoadCallback extends MediaQueryCallback {
    public MediaLoadCallback() {
        super(IMAGES);
    }

    @Override
    public void onResult(TimedItemList result) {
        onMediaLoaded(result);
    }

    public abstract void onMediaLoaded(Object result);
}
