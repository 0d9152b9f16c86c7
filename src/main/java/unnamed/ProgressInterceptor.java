/*
 * OkHttp interceptor that points the shared progressBody at each outgoing body. It then sends a
 * rebuilt request carrying progressBody, keeping the same method.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Puts the request's body inside the progress body, so the upload reports its progress. */
public class ProgressInterceptor implements Interceptor {
    public final ConversionRequester requester;
    public final ProgressRequestBody progressBody;

    public ProgressInterceptor(ConversionRequester requester, ProgressRequestBody progressBody) {
        this.requester = requester;
        this.progressBody = progressBody;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a body, such as GET, pass through untouched and leave progressBody as
        // it was.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        // The single progressBody is reused, so each request replaces the body it wraps.
        progressBody.body = request.body();
        return chain.proceed(request.newBuilder().method(request.method(), progressBody).build());
    }
}
