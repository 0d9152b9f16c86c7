package unnamed;

/** What a chart hands out as its data table (see DrawObject.getControllerRef). */
public interface ControllerRef {
}
