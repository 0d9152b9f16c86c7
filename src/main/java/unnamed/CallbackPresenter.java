/*
 * Adapts Snapshot callbacks to a ViewPresenter: closing closes the presenter, loaded placements
 * and received tokens become PlacementAction calls, and both hide and show reset it. The
 * constructor hands every dependency except the presenter to Snapshot, in that class's own
 * parameter order.
 */
package unnamed;

import com.journeyapps.barcodescanner.Decoder;

public class CallbackPresenter extends Snapshot {
    public ViewPresenter presenter;

    @Override
    public final void onClosed() {
        this.presenter.close();
    }

    @Override
    public final void onItemLoaded(Placement nativePlacement) {
        this.presenter.perform(new PlacementAction(nativePlacement));
    }

    @Override
    public final void onTokenReceived(TokenPlacement nativeTokenPlacement) {
        // A token placement is rebuilt as a Placement from its id and token, so both load paths
        // send the same action type.
        this.presenter.perform(new PlacementAction(new Placement(nativeTokenPlacement.getId(), nativeTokenPlacement.getToken())));
    }

    @Override
    public final void onHidden() {
        this.presenter.perform(PresenterActions::reset);
    }

    @Override
    public final void onShown() {
        this.presenter.perform(PresenterActions::reset);
    }

    public CallbackPresenter(Session2 session, ViewComponent component, Decoder eventSource, InitializationManager initializationManager, Settings2 settings, Policy policy, OnlineSettings onlineSettings, SetProvider2 setProvider, ViewPresenter presenter, BannerView bannerView) {
        super(session, component, eventSource, initializationManager, policy, setProvider, onlineSettings, bannerView, settings);
        this.presenter = presenter;
    }
}
