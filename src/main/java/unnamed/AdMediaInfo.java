/*
 * Reads an ad's JSON description: the integer "media_type" field picks a MediaType, and that type
 * picks the script language.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdMediaInfo
{
    public final JSONObject json;
    
    public AdMediaInfo(final JSONObject json) {
        this.json = json;
    }
    
    public MediaType getMediaType() {
        // A missing or non-numeric field gives -1, so UNKNOWN.
        switch (this.json.optInt("media_type", -1)) {
            default: {
                return MediaType.UNKNOWN;
            }
            case 1: {
                return MediaType.VIDEO;
            }
            case 0: {
                return MediaType.DISPLAY;
            }
        }
    }
    
    @Nullable
    public String getScriptLanguage() {
        final MediaType mediaType = this.getMediaType();
        String s = null;
        switch (mediaType) {
            // Other types set "javascript" and fall through, so only DISPLAY returns null.
            default: {
                s = "javascript";
            }
            case DISPLAY: {
                return s;
            }
        }
    }
}
