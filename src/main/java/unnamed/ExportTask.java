/*
 * Runs a store query as a Callable: call first makes sure the activity's service is initialized,
 * then queries its store with the request key, name and tag fixed at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ExportTask implements Callable {
    public final AppComponent activity;
    public final ConditionFilter request;
    public final String name;
    public final String tag;

    @Override
    public final Object call() {
        this.activity.service.ensureInitialized();
        return this.activity.service.getStore().query(this.request.key, this.name, this.tag);
    }

    public ExportTask(AppComponent activity, ConditionFilter eventVars, String str, String str2) {
        this.activity = activity;
        this.request = eventVars;
        this.name = str;
        this.tag = str2;
    }
}
