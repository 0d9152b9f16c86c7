package unnamed;

import java.util.Map;

public final class MessageDispatcher
    implements AsyncFunction
{
    public Map<String, MessageHandler> handlers;
    
    public MessageDispatcher(final Map<String, MessageHandler> handlers) {
        this.handlers = handlers;
    }
    
    @Override
    public final ListenableFuture apply(final Object t) {
        final ResultPair result = (ResultPair)t;
        for (final NamedParams namedParams : result.payload.params) {
            if (this.handlers.containsKey(namedParams.name)) {
                this.handlers.get(namedParams.name).handle(namedParams.params);
            }
        }
        return FutureUtils.immediateFuture(result);
    }
}
