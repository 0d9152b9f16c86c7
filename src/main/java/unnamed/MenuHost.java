package unnamed;

/** What a chart hands out as the host of its legend (see DrawObject.getMenuHost). */
public interface MenuHost {
}
