// Stand-in for the ads SDK's loaded native ad (its media's aspect ratio, video controller and main image): lets the code compile and run; no native ad loads.
package unnamed;

public abstract class NativeAdSource {
    public float aspectRatio;

    public abstract VideoController getVideoController();

    public abstract NativeAdImageImpl getImage();
}
