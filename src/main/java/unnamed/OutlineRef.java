package unnamed;

/** What a chart hands out as its outline (see DrawObject.getOutline). */
public interface OutlineRef {
}
