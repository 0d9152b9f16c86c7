// Stand-in for an ads SDK ad-view listener: lets the code compile and run; no ad view exists, so no event comes.
package unnamed;

public interface Timer {
    default void onDestroyView() {
    }

    default void onFinish() {
    }

    default void onDetach() {
    }
}
