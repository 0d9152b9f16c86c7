package unnamed;

/** What a chart element hands out as its label connector (see UiElement.getConnector). */
public interface ConnectorView {
}
