package unnamed;

import java.util.ArrayList;

/** The scenes nested in a scene, drawn and released with it. */
public class SceneList implements ItemGroupRef {
    public final ArrayList<Scene> scenes = new ArrayList<>();

    public int size() {
        return scenes.size();
    }
}
