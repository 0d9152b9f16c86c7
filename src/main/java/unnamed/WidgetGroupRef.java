package unnamed;

/** What a chart hands out as its widget group (see DrawObject.getGroup). */
public interface WidgetGroupRef {
}
