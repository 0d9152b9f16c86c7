// Stand-in for the ads SDK's ad item presenter: lets the code compile and run; presents nothing.
package unnamed;

public interface ItemPresenter {
}
