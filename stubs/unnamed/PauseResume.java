// Stand-in for an ads SDK pause/resume listener: lets the code compile and run; no ad pauses.
package unnamed;

public interface PauseResume {
    void onPause();

    void onResume();
}
