/*
 * Builds an AdSizeInfo for the owner's ad unit from its root listener. apply takes a key name and
 * a fluid flag from the root or its child listeners, and reads density and pixel size from the
 * context's resources. It then joins the children's sizes into a "|"-separated list of WxH
 * entries, and passes everything on with the unit id.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AdSizeInfoMapper implements ResultMapper {
    public final AdLoaderConfig owner;

    @Override
    public final Object apply(Object obj) {
        String key;
        String configValue;
        float density;
        int widthPixels;
        int heightPixels;
        boolean hasFluid;
        AdLoaderConfig loaderConfig = this.owner;
        AdLoaderConfigHolder adLoaderConfigHolder = (AdLoaderConfigHolder) obj;
        PlayableAdModel adUnit = loaderConfig.adUnit;
        AdLoaderListener root = adUnit.listener;
        AdLoaderListener[] models = root.listeners;

        // With child listeners, the key is the first non-fluid child's name, and hasFluid is true
        // if any child is fluid. The loop stops once both are found, and an empty array leaves key
        // null and hasFluid false.
        if (models != null) {
            key = null;
            boolean foundFixed = false;
            boolean foundFluid = false;
            hasFluid = false;
            for (AdLoaderListener loaderListener : models) {
                if (!loaderListener.fluid && !foundFixed) {
                    key = loaderListener.name;
                    foundFixed = true;
                }
                if (loaderListener.fluid && !foundFluid) {
                    foundFluid = true;
                    hasFluid = true;
                }
                if (foundFixed && foundFluid) {
                    break;
                }
            }
        } else {
            key = root.name;
            hasFluid = root.fluid;
        }

        Resources resources = loaderConfig.context.getResources();
        DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
        // Without resources or metrics, density and pixel sizes stay 0 and configValue stays null;
        // a zero density also keeps the dp values below unchanged.
        if (displayMetrics != null) {
            density = displayMetrics.density;
            widthPixels = displayMetrics.widthPixels;
            heightPixels = displayMetrics.heightPixels;
            configValue = loaderConfig.configSupplier.get().getString();
        } else {
            configValue = null;
            density = 0.0f;
            widthPixels = 0;
            heightPixels = 0;
        }
        StringBuilder sb = new StringBuilder();
        AdLoaderListener[] sizeModels = root.listeners;
        if (sizeModels != null) {
            boolean hasFluidSize = false;
            for (AdLoaderListener loaderListener2 : sizeModels) {
                if (loaderListener2.fluid) {
                    hasFluidSize = true;
                } else {
                    if (sb.length() != 0) {
                        sb.append("|");
                    }
                    // A widthDp of -1 is derived from pixels when density is known: widthPx 640 at
                    // density 2.0 gives 320. Height does the same for a heightDp of -2.
                    sb.append((loaderListener2.widthDp != -1 || density == 0.0f) ? loaderListener2.widthDp : (int) (loaderListener2.widthPx / density));
                    sb.append("x");
                    sb.append((loaderListener2.heightDp != -2 || density == 0.0f) ? loaderListener2.heightDp : (int) (loaderListener2.heightPx / density));
                }
            }

            // Fluid children add one leading "320x50": children 300x250 plus a fluid one give
            // "320x50|300x250". Without child listeners the string stays empty.
            if (hasFluidSize) {
                if (sb.length() != 0) {
                    sb.insert(0, "|");
                }
                sb.insert(0, "320x50");
            }
        }
        return new AdSizeInfo(root, key, hasFluid, sb.toString(), density, widthPixels, heightPixels, configValue, adUnit.unitId);
    }

    public AdSizeInfoMapper(AdLoaderConfig adLoaderConfig) {
        this.owner = adLoaderConfig;
    }
}
