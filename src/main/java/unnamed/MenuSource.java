package unnamed;

/** What a scene hands out as its backdrop holder (see Scene.getMenu). */
public interface MenuSource {
}
