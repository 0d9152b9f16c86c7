package unnamed;

/** What a scene hands out as the source of its table input (Scene.getInputSource). */
public interface InputSource {
}
