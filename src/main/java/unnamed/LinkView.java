package unnamed;

/** What a chart element hands out as its data label (see UiElement.getDataLabel). */
public interface LinkView {
}
