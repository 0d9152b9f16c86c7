// Stand-in for the Google Mobile Ads native ad options: lets the code compile and run; holds the options only.
package unnamed;

public final class mh3 {
    public boolean a;
    public int b;
    public int c;
    public boolean d;
    public int e;
    public VideoOptions f;
    public boolean g;

    /** The video options part of the native ad options. */
    public static final class VideoOptions {
    }
}
