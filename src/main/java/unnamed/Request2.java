/*
 * A setter-style interface for one text request, with an options accessor and a detach hook.
 */
package unnamed;

/**
 * A text request of the rendered chart: its font, colour and layout flags, and whether it was
 * cancelled.
 */
public interface Request2 {
    void setSize(Font2 size);

    void setTarget(Color2 target);

    ExclusiveFlags getOptions();

    void setCancelled(boolean cancelled);

    void onDetach();
}
