// Stand-in for Play-services' profile client builder: lets the code compile and run; its clients never connect.
package unnamed;

import android.content.Context;
import android.os.Looper;

public class ProfileClientBuilder extends Api2.ClientBuilder<ProfileClient, Object> {
    @Override
    public ProfileClient createClient(Context context, Looper looper, ConnectionSettings clientSettings, Object options,
                                      ClientConnection.Callbacks callbacks, ClientConnection.FailureListener failureListener) {
        return new ProfileClient();
    }
}
