/*
 * A Callable that queries the owner's service store with three strings. It checks that the service
 * is initialized before getting the store, and returns the query result unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final AppComponent owner;
    public final String first;
    public final String second;
    public final String third;

    public QueryTask(AppComponent owner, String str, String str2, String str3) {
        this.owner = owner;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final Object call() {
        AppComponent owner = this.owner;
        owner.service.checkInitialized();
        return owner.service.getStore().query(this.first, this.second, this.third);
    }
}
