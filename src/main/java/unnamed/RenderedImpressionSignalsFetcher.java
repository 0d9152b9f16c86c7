package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public final class RenderedImpressionSignalsFetcher implements AsyncFunction {
   public final UriUtils uriUtils;

   public RenderedImpressionSignalsFetcher(UriUtils uriUtils) {
      this.uriUtils = uriUtils;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      UriUtils utils = this.uriUtils;
      ArrayList list = (ArrayList) input;
      ListenableFuture future = utils.getEngineFunction("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals");
      return FutureUtils.transform(future, new NasUriAppender(utils, list), utils.executor);
   }
}
