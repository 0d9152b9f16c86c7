/*
 * Request settings copied field by field from a mutable Builder when build is called. The copy
 * holds the same references as the builder. Only extras is not final, so it can be replaced after
 * construction.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class RequestConfig3 {
    public final Context context;
    public final AdRequestParameters requestInfo;
    public Bundle extras;
    @Nullable
    public final String requestId;
    @Nullable
    public final AdMetadata2 metadata;

    public RequestConfig3(Builder builder, BuilderAccess access) {
        context = builder.context;
        requestInfo = builder.requestInfo;
        extras = builder.extras;
        requestId = builder.requestId;
        metadata = builder.metadata;
    }

    public static final class Builder {
        public Context context;
        public AdRequestParameters requestInfo;
        public Bundle extras;
        @Nullable
        public String requestId;
        @Nullable
        public AdMetadata2 metadata;

        public final RequestConfig3 build() {
            return new RequestConfig3(this, null);
        }
    }
}
