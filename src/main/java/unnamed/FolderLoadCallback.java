package unnamed;

/** Loads the device's audio files and hands them on as a TimedItemList. */
public abstract class FolderLoadCallback extends MediaQueryCallback {
    public FolderLoadCallback() {
        super(AUDIO);
    }

    @Override
    public void onResult(TimedItemList result) {
        onLoaded(result);
    }

    public abstract void onLoaded(Object result);
}
