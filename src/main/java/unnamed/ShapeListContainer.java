/*
 * Pairs a sheet's anchor list with its chart link groups, and has no behaviour.
 */
package unnamed;

/** Holds the anchors and the formula links of a sheet's shapes. */
public class ShapeListContainer {
    public AnchorList anchors;
    public ChartLinkGroups links;
}
