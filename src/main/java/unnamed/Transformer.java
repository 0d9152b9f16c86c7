package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface Transformer {
	
	/**
	 * Maps one object to another.
	 */
	Object transform(Object input);

	/** transform as a step of a future chain: a future of the mapped value. */
	default ListenableFuture<Object> apply(Object input) {
		return FutureUtils.immediateFuture(transform(input));
	}
	
}
