// Stand-in for the ads SDK's native-ad placement step: lets the code compile and run; places nothing.
package unnamed;

public class PlacementAction implements ViewPresenter.Step {
    public final Placement placement;

    public PlacementAction(Placement placement) {
        this.placement = placement;
    }

    @Override
    public void apply(PresenterActions actions) {
    }
}
