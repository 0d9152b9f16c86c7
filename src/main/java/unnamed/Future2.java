package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A listenable future of the ads SDK's request chains (responses, tokens, scheduled steps). */
public interface Future2<V> extends ListenableFuture<V> {
}
