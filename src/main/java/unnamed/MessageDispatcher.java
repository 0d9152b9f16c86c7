/*
 * Async step that feeds each named parameter set in a result's payload to the handler registered
 * under its name. It then returns that same result as a completed future.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;

public final class MessageDispatcher
    implements AsyncFunction
{
    public Map<String, ParamsHandler> handlers;
    
    public MessageDispatcher(final Map<String, ParamsHandler> handlers) {
        this.handlers = handlers;
    }
    
    @Override
    public final ListenableFuture apply(final Object t) {
        final ResultPair result = (ResultPair)t;
        for (final NamedParams namedParams : result.payload.params) {
            // Names with no handler are skipped; repeated names run their handler each time, in
            // payload order.
            if (this.handlers.containsKey(namedParams.name)) {
                this.handlers.get(namedParams.name).apply(namedParams.params);
            }
        }
        return FutureUtils.immediateFuture(result);
    }
}
