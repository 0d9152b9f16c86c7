package unnamed;

/** What a scene hands out as one of its plot edges (see Scene.getStartSlot). */
public interface EdgeSlot {
}
