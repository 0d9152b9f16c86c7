/*
 * Collects the nested Scene objects of a parent scene.
 */
package unnamed;

import java.util.ArrayList;

/** The scenes nested in a scene, drawn and released with it. */
public class SceneList implements ItemGroupRef {
    public final ArrayList<Scene> scenes = new ArrayList<>();

    /** Nested charts of a scene are scenes too. */
    public void add(Viewport chart) {
        // The cast throws ClassCastException for a Viewport that is not a Scene.
        scenes.add((Scene) chart);
    }

    public int size() {
        return scenes.size();
    }
}
