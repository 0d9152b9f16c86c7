// Stand-in for the ads SDK's remote-creator base: hands on to Play services' RemoteCreator; lets the code compile and run, creates no ad view.
package unnamed;

import android.os.IBinder;

import com.google.android.gms.dynamic.RemoteCreator;

public abstract class RemoteCreatorBase extends RemoteCreator<Object> {
    protected RemoteCreatorBase(String className) {
        super(className);
    }

    public abstract Object createFromBinder(IBinder binder);

    @Override
    protected Object getRemoteCreator(IBinder binder) {
        return createFromBinder(binder);
    }
}
