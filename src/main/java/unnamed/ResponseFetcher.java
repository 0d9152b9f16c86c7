/*
 * Builds a chain of futures that turns a token into a server response and then into a parsed T.
 * fetch feeds tokenProvider's token into fetchResponse and passes that result to render.
 * fetchResponse opens a SERVER_TRANSACTION stage on responseNormalizer and takes one of three
 * inputs: a fixed override response, a normalize chain built from the session's settings, or the
 * token passed through transformer. render opens a RENDERER stage on that response, runs timer and
 * then parser, and adds a timeout unless a flag turns it off. Flags are read on each call, so a
 * change applies to the next fetch.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ResponseFetcher<T> {
    public final SessionSource sessionSource;
    public final PrefsStore requestSender;
    public final ResponseNormalizer responseNormalizer;
    public final MessageDispatcher timer;
    public final ResponseParser<T> parser;
    public final Clock clock;
    /**
     * When set, fetchResponse skips both the debouncer and the normalize chain and feeds this
     * response straight into the stage.
     */
    @Nullable public final AdServerResponse override;
    public final ResponseFetcher2 logger;
    public final ContextHolder tokenProvider;

    public final Executor executor;
    public final Transformer transformer;

    public final Scheduler scheduler;

    public ResponseFetcher(
            SessionSource sessionSource,
            PrefsStore requestSender,
            ResponseNormalizer responseNormalizer,
            MessageDispatcher timer,
            ResponseParser<T> parser,
            Clock clock,
            @Nullable AdServerResponse override,
            ResponseFetcher2 logger,
            ContextHolder tokenProvider,
            Executor executor,
            Transformer transformer,
            Scheduler scheduler) {
        this.sessionSource = sessionSource;
        this.requestSender = requestSender;
        this.responseNormalizer = responseNormalizer;
        this.timer = timer;
        this.parser = parser;
        this.clock = clock;
        this.override = override;
        this.logger = logger;
        this.tokenProvider = tokenProvider;
        this.executor = executor;
        this.transformer = transformer;
        this.scheduler = scheduler;
    }

    public final ListenableFuture<AdServerResponse> fetchResponse(ListenableFuture<ErrorInfo> token) {
        ResponseChain responseNormalizer;
        ListenableFuture<?> tokenFuture;

        TaskStage scope = TaskStage.SERVER_TRANSACTION;
        if (override != null) {
            responseNormalizer = this.responseNormalizer.begin(scope);
            tokenFuture = FutureUtils.immediateFuture(override);
        } else {
            Debouncer d = AppComponents.instance.debouncer;
            if (d == null) {
                throw null;
            }
            // With the flag on, each fetch removes the debouncer's pending task and posts it again
            // after the flag's delay, under the debouncer's lock. Repeated fetches therefore keep
            // pushing the task back and leave a single pending post.
            if (AppComponent2.instance.flags.get(SettingsKeys.DELAYED_TASK_ENABLED).booleanValue()) {
                synchronized (d.lock) {
                    d.reset();
                    AdUtils.mainHandler.removeCallbacks(d.task);
                    AdUtils.mainHandler.postDelayed(d.task, AppComponent2.instance.flags.get(SettingsKeys.DELAYED_TASK_DELAY_MS).longValue());
                }
            }
            // The branch is chosen by requestSender.params.settings: non-null takes the normalize
            // chain, and null hands the token to transformer.
            int noSettings = requestSender.params.settings != null ? 0 : 1;
            if (noSettings == 0) {
                responseNormalizer = this.responseNormalizer.begin(scope);
                ConvertingTask normalizeTask = new ConvertingTask<>(
                        AppComponents.instance.serviceClientProvider.getService(sessionSource.context, sessionSource.versionInfo).client,
                        "google.afma.response.normalize",
                        NormalizeKeys.DEFAULT_CONVERTER,
                        NormalizeKeys.DEFAULT_CONVERTER);
                tokenFuture =
                        FutureUtils.immediateFuture("");
                // Runs SourceStep, then normalizeTask asynchronously, then SourceFinalStep below,
                // each on the session's executor, so each step receives the previous step's
                // output.
                tokenFuture =
                        FutureUtils.transformAsync(
                                FutureUtils.transform(
                                        tokenFuture,
                                        new SourceStep(sessionSource, sessionSource.request.params.settings),
                                        sessionSource.executor),
                                normalizeTask,
                                sessionSource.executor);
                tokenFuture = FutureUtils.transform(tokenFuture, new SourceFinalStep(sessionSource), sessionSource.executor);
            } else {
                ResponseBuilder respBuilder = this.responseNormalizer.begin(scope, token);
                // Returns early: this path builds its stage from the incoming token, so it never
                // reaches the shared withInput call below.
                return respBuilder.transform((AsyncFunction<ErrorInfo, ?>) transformer::apply, respBuilder.stage.executor).build();
            }
        }
        return responseNormalizer.withInput(tokenFuture).build();
    }

    public final ListenableFuture<T> fetch() {
        return render(fetchResponse(tokenProvider.getToken()));
    }

    public final ListenableFuture<T> render(ListenableFuture<AdServerResponse> fetchToken) {
        TaskStage scope = TaskStage.RENDERER;
        ResponseBuilder responseBuilder;
        // The timeout flag is in seconds; for example, a value of 30 bounds the render stage
        // through withTimeout(30, SECONDS) once timer and parser are chained.
        boolean noTimeout = AppComponent2.instance.flags.get(SettingsKeys.RENDERER_TIMEOUT_DISABLED).booleanValue();
        if (noTimeout) {
            responseBuilder = responseNormalizer.begin(scope, fetchToken).then(timer).then(parser);
        } else {
            responseBuilder =
                    responseNormalizer
                    .begin(scope, fetchToken)
                    .then(timer)
                    .then(parser)
                    .withTimeout(AppComponent2.instance.flags.get(SettingsKeys.RENDERER_TIMEOUT_SECONDS).intValue(), TimeUnit.SECONDS);
        }
        return responseBuilder.build();
    }
}
