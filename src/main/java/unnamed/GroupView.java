package unnamed;

/** What a chart element hands out as its group (see UiElement.getGroup). */
public interface GroupView {
}
