/*
 * Re-exports resource ids from the app's generated R class, plus the platform's content id, as
 * static fields of one class. Every value is read from R, so renaming or removing a layout id
 * breaks compilation here first.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** The scanner's view ids. */
public final class ViewIds {
    public static final int bwButton = R.id.bwButton;
    /**
     * The only entry taken from the platform's R rather than the app's: the activity's root
     * content view.
     */
    public static final int content = android.R.id.content;
    public static final int grayButton = R.id.grayButton;
    public static final int magicButton = R.id.magicButton;
    public static final int originalButton = R.id.originalButton;
    public static final int polygonView = R.id.polygonView;
    public static final int rdroiteButton = R.id.rdroiteButton;
    public static final int rgaucheButton = R.id.rgaucheButton;
    public static final int rognedImageView = R.id.rognedImageView;
    public static final int scanButton = R.id.scanButton;
    public static final int scanImageView = R.id.scanImageView;
    public static final int shapeInfoButton = R.id.shapeInfoButton;
    public static final int sourceframe = R.id.sourceframe;
    public static final int txtBW = R.id.txtBW;
    public static final int txtGray = R.id.txtGray;
    public static final int txtMagic = R.id.txtMagic;
    /**
     * Each name must match its layout id exactly, spelling included.
     */
    public static final int txtOrignle = R.id.txtOrignle;
    public static final int validationButton = R.id.validationButton;
}
