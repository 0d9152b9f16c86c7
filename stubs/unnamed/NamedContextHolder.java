// Stand-in for the ads SDK's named context holder: lets the code compile and run; shows/fetches nothing.
package unnamed;

import android.content.Context;

public final class NamedContextHolder {
    public final Context context;
    public final String name;

    public NamedContextHolder(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
