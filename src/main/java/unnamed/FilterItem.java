/*
 * Holds one image editor filter entry as fixed values: the thumbnail resource id, the name shown,
 * and the PhotoFilter effect it applies.
 */
package unnamed;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/** One entry of the image editor's filter row: its name, thumbnail and effect. */
public class FilterItem {
    public final int thumbnailRes;
    public final String name;
    public final PhotoFilter effect;

    public FilterItem(int thumbnailRes, String name, PhotoFilter effect) {
        this.thumbnailRes = thumbnailRes;
        this.name = name;
        this.effect = effect;
    }
}
