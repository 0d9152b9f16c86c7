package unnamed;

/** What a chart element hands out as its data set (see UiElement.getChildView). */
public interface ChildListView {
}
