package unnamed;

import android.content.Context;

/** The context a converter screen hands to its file scans. */
public class ConverterHelper {
    public final Context context;

    public ConverterHelper(Context context) {
        this.context = context;
    }
}
