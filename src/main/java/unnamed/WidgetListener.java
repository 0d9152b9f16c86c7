package unnamed;

/** Listens to a form control; the control only holds it, so it declares nothing. */
public interface WidgetListener {
}
