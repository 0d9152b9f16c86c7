package unnamed;

import android.graphics.Rect;

/** A camera preview frame: its YUV data (a), width (b), height (c), rotation in degrees (e) and the crop to decode (f). */
public final class SourceFrame {
    public byte[] a;
    public int b;
    public int c;
    public int e;
    public Rect f;
}
