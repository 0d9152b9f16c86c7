/*
 * Groups what is written for one drawing: a header, a client anchor, a property table and an
 * optional extra table made on demand. getRecordSize adds up their byte counts, and copyFrom makes
 * this locator match another one.
 */
package unnamed;

/**
 * The stored form of one drawing: its shape record, its anchor and its property tables.
 */
public class ShapeLocator {
    public DrawingObject owner;
    public DrawingPart host;
    public ShapeHeader header = new ShapeHeader();
    public PageElement anchor;
    public PropertySet properties;
    public PropertySet extraProperties;

    public ShapeLocator(DrawingObject owner, DrawingPart host) {
        this.owner = owner;
        this.host = host;
        this.anchor = new PageElement(this);
        this.properties = new PropertySet(this);
    }

    public PageElement getAnchor() {
        return anchor;
    }

    public PropertySet getProperties() {
        return properties;
    }

    public PropertySet getExtraProperties() {
        // Made on first request, so a locator that never asks has none.
        if (extraProperties == null) {
            extraProperties = new PropertySet(this);
        }
        return extraProperties;
    }

    /**
     * The cell a control is linked to (property 50050), or null.
     */
    public DrawingEntry getCellLink() {
        return owner.getCellAnchor();
    }

    /**
     * Shape record (8 + 8), property table (8 + its size), extra property table when it holds
     * anything, and client anchor (8 + 18).
     */
    public int getRecordSize() {
        // A property table of 30 gives 16 + 8 + 30 + 26 = 80, and an extra table of 12 adds 20
        // more, for 100.
        int size = 16 + 8 + properties.computeSize() + 26;
        if (extraProperties != null && extraProperties.size() > 0) {
            size += 8 + extraProperties.computeSize();
        }
        return size;
    }

    public void copyFrom(ShapeLocator source, SheetLinkMapper context) {
        header.copyFrom(source.header);
        anchor.copyFrom(source.anchor);
        // The cell bounds and expanded flag are set from the source after PageElement.copyFrom,
        // whatever that call copies.
        anchor.leftCol = source.anchor.leftCol;
        anchor.topRow = source.anchor.topRow;
        anchor.rightCol = source.anchor.rightCol;
        anchor.bottomRow = source.anchor.bottomRow;
        anchor.expanded = source.anchor.expanded;
        properties.copyFrom(source.properties);
        if (source.extraProperties != null) {
            getExtraProperties().copyFrom(source.extraProperties);
        } else {
            extraProperties = null;
        }
    }
}
