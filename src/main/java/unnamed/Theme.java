package unnamed;

/** The theme a scene is drawn with (Scene.setTheme); its colours live in the scene's palette. */
public class Theme {
}
