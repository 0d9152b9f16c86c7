package unnamed;

/** Base of the canvas components (AbstractPdfCanvas). */
public abstract class AbstractComponent {
}
