package unnamed;

import java.util.ArrayList;

/**
 * Data of an image, held in an {@link ExternalRef}.
 *
 * @see ExternalRef
 */
public class ImageData extends BaseItem {

    public ExternalRef imageData;

    /**
     * Path of the image.
     */
    public String path;

    /**
     * A flag indicating if this object is enabled.
     */
    public boolean enabled = true;

    /**
     * Rotation of the image, between -90 and 90 or equal to 255.
     */
    public int rotation;

    public int orientation = 1;

    public int flip = 1;

    public boolean rotationDefault = true;

    public boolean locked = false;

    public boolean marked = false;

    public int scale = 0;


    public ArrayList children;

    public boolean selected;

    /**
     * Set when the path is cleared.
     */
    public boolean pathless;

    public boolean visible = true;

    public void loadFile(String path){
        try{
            // The new reference is built from the chart, the path and the current image data.
            // Because the field is assigned only after the constructor returns, a throwing
            // constructor leaves the previous image data in place.
            imageData = new ExternalRef(chart, path, imageData);

        }catch (Exception e){
            // failures keep the previous image data
        }
    }

    public ImageData(ChartBase chart) {
        super(chart);
    }

    public void copyFrom(ImageData source, SheetLinkMapper copyContext) {
        super.copyFrom(source, copyContext);

        rotation = source.rotation;
        orientation = source.orientation;
        flip = source.flip;
        locked = source.locked;
        scale = source.scale;
        enabled = source.enabled;

        pathless = source.pathless;
        visible = source.visible;

        // Image data is copied only when the source has some and this chart has a context.
        // Otherwise this object keeps whatever image data it already held.
        if (source.imageData != null){
            if (chart != null && chart.context != null){
                imageData = new ExternalRef(chart);

                imageData.copyFrom(source.imageData, copyContext);
            }
        }

        path = source.path;
        if (source.children != null && source.children.size() > 0){
            children = new ArrayList();

            for (int i = 0; i < source.children.size(); i++){
                ItemNode cc = (ItemNode)source.children.get(i);

                // Children are rebuilt with this object as their parent, and each child's state is
                // copied with a null copy context.
                ItemNode c = new ItemNode(cc.start, cc.length, chart.pluginModel, this);
                c.getFont().copyFrom(cc.getFont(), null);

                ByteUtil2.add(children, c);
            }
        }

        selected = source.selected;
    }

    /**
     * Gets the image bytes.
     *
     * @return The image bytes.
     */
    public byte[] getBytes() {
        return (imageData == null) ? null : imageData.bytes;
    }

    /**
     * Sets the image path.
     */
    public void setPath(String value) {
        path = value;
        // Setting any path disables the object. A null path sets pathless, but a non-null path
        // does not clear it; setContent does that.
        this.enabled = false;

        if (value == null) {
            this.pathless = true;
        }
    }

    public String getDisplayName(){
        if (this.imageData == null) {
            return null;
        }
        else {
            return this.imageData.getDisplayName();
        }
    }

    /**
     * Gets the image path.
     */
    public String getPath() {
        // When image data exists, its path wins and is cached into the path field.
        if (this.imageData != null) {
            path = imageData.getPath();
        }

        return this.path;
    }

    /**
     * Gets a flag indicating if this object is enabled.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets a flag indicating if this object is enabled.
     * <p/>
     * Enabling clears the children, the path and the image data.
     */
    public void setEnabled(boolean value) {
        if (value) {
            this.children = null;
            this.path = null;
            this.imageData = null;
        }

        this.enabled = value;
    }

    /**
     * Sets the rotation of the image; it must be between -90 and 90 or equal 255.
     */
    public void setRotation(int value) {
        // Rotation accepts -90 to 90 inclusive, plus 255. rotationDefault is cleared only when the
        // value is accepted.
        if ((value < -90 || value > 90) && value != 255) {
            throw new IllegalArgumentException("Invalid rotation : it must be between -90 and 90 or equal 255");
        }

        this.rotation = value;

        this.rotationDefault = false;
    }

    /**
     * Unlike setPath, this also clears pathless, the image data and the children.
     */
    public void setContent(String str){
        pathless = false;
        enabled = false;
        path  = str;
        imageData = null;
        children = null;
    }

    public void setOrientation(int orient){
        // Only orientations 1, 3, 6, 7 and 8 are kept. Any other value is ignored without an
        // error, unlike setRotation, which throws.
        if (orient != 1 && orient != 3 && orient != 6 && orient != 7 && orient != 8){
            return;
        }

        orientation = orient;
    }

    public void setFlip(int flip){
        // Only flips 0, 1, 3, 6 and 9 are kept; other values are silently ignored.
        if (flip != 0 && flip != 1 && flip != 3 && flip != 6 && flip != 9){
            return;
        }

        this.flip = flip;
    }
}
