// Stand-in for the ads SDK's ad-size signals (sizes, key, fluid flag, screen metrics): lets the code compile and run; no ad request is built, so they go nowhere.
package unnamed;

public class AdSizeInfo {
    public final AdLoaderListener size;
    public final String key;
    public final boolean fluid;
    public final String sizes;
    public final float density;
    public final int widthPixels;
    public final int heightPixels;
    public final String config;
    public final String unitId;

    public AdSizeInfo(AdLoaderListener size, String key, boolean fluid, String sizes, float density, int widthPixels, int heightPixels,
            String config, String unitId) {
        this.size = size;
        this.key = key;
        this.fluid = fluid;
        this.sizes = sizes;
        this.density = density;
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.config = config;
        this.unitId = unitId;
    }
}
