/*
 * Index constants into AdsAttrs, so AdsAttrs[AdsAttrs_adUnitId] picks that array's third entry.
 */
package unnamed;

public final class AdsAttrIds {
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] AdsAttrs = {2130968611, 2130968612, 2130968613};
}
