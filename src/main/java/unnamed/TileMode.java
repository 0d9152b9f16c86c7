/*
 * Ordinals run from 0 for TILE to 4 for NONE, so reordering the constants changes every written
 * code.
 */
package unnamed;

/** How a brush's image repeats over the area it fills; the ordinals are the writers' tile mode codes. */
public enum TileMode {
    TILE,
    FLIP_X,
    FLIP_Y,
    FLIP_XY,
    NONE
}
