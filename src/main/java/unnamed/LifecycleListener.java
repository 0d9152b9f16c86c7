/*
 * Receives start, stop and destroy notifications; implementers must supply all three.
 */
package unnamed;

public interface LifecycleListener
{
    void onStart();

    void onStop();

    void onDestroy();
}
