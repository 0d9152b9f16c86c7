/*
 * Blocks on each future in list order, so the array keeps that order. A failed future's
 * ExecutionException, or a result that is not a JSONObject, aborts the whole collection.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the non-null JSON results of the given futures into one array;
 * returns null when there are none.
 */
public final class JsonResultsCollector implements Callable {
    public final List futures;

    public JsonResultsCollector(List futures) {
        this.futures = futures;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        List futureList = this.futures;
        JSONArray out = new JSONArray();

        for (ListenableFuture iter: (List<ListenableFuture>) futureList) {
            // get is called twice; a completed future returns the same result both times.
            if (((JSONObject) iter.get()) != null) {
                out.put(iter.get());
            }
        }

        if (out.length() == 0) {
            return null;
        } else {
            return new JsonPayload(out.toString());
        }
    }
}
