package unnamed;

import com.bumptech.glide.load.engine.Resource;

/** A decoded value with its size and its release: Glide's Resource. */
public interface DecodedResource<Z> extends Resource<Z> {
}
