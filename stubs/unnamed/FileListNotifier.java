// Stand-in for the ads SDK's file-list notifier: lets the code compile and run; registers nothing.
package unnamed;

import android.content.Context;

import java.util.List;

public class FileListNotifier {
    public void register(Context context, List<String> ids) {
    }

    public void unregister() {
    }
}
