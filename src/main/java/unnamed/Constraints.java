/*
 * Holds one marker's type, unit code and size, plus its area and size sub-formats, which their
 * getters create on first use and then reuse. copyFrom copies the scalar settings and then the
 * sub-formats into this object's own instances.
 */
package unnamed;

/**
 * Marker or shape format of a series or point: the marker type, the unit code of its size and its
 * own area and line formats, created on first use.
 */
public class Constraints {
    public ChartBase model;
    public Object owner;
    public int type;
    public int unitCode;
    /** The marker size in points, and whether it is sized automatically. */
    public int size = 5;
    public boolean autoSize = true;
    public AreaFormat blockState;
    public SizeModel sizeModel;

    public Constraints(ChartBase model, Object owner) {
        this.model = model;
        this.owner = owner;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AreaFormat getBlockState() {
        if (blockState == null) {
            blockState = new AreaFormat(this);
        }
        return blockState;
    }

    public SizeModel getSizeModel() {
        if (sizeModel == null) {
            sizeModel = new SizeModel(model, this);
        }
        return sizeModel;
    }

    public void copyFrom(Constraints source) {
        type = source.type;
        unitCode = source.unitCode;
        size = source.size;
        autoSize = source.autoSize;
        if (source.blockState != null) {
            // Copied into this object's own AreaFormat rather than sharing the source's; when the
            // source has none, a format this object already has is left as it was.
            getBlockState().copyFrom(source.blockState);
        }
        if (source.sizeModel != null) {
            getSizeModel().copyFrom(source.sizeModel);
        }
    }
}
