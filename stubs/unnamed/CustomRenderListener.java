// Stand-in for the ads SDK's listener of a custom-rendered ad (completes the loader's future when the app renders the ad): lets the code compile and run; no ad is rendered, so it is never called.
package unnamed;

public final class CustomRenderListener {
    public CustomRenderListener(CustomRenderLoader<?> loader, ResultFuture<?> completed, ResultPair pair, AppSettings settings,
                             ListenerHolder<?> holder) {
    }
}
