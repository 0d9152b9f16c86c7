// Stand-in for the ads SDK's web-view JavaScript load callbacks: lets the code compile and run; shows/fetches nothing.
package unnamed;

public interface JsCallback {
    default void onLoaded(boolean loaded) {
    }

    default void onValidatorLoaded(boolean loaded) {
    }
}
