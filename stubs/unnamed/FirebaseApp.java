// Stand-in for the Firebase app: lets the code compile and run; data collection is off and nothing is collected.
package unnamed;

import javax.inject.Provider;

public class FirebaseApp {
    public final Provider<DataCollectionSettings> dataCollectionSettings = DataCollectionSettings::new;

    /** Whether data collection is on by default: it is not. */
    public boolean isDataCollectionDefaultEnabled() {
        return false;
    }

    /** Checks that the app was not deleted: it never is. */
    public void checkNotDeleted() {
    }
}
