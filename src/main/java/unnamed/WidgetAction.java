package unnamed;

/** The action a form control runs; the control only holds it, so it declares nothing. */
public interface WidgetAction {
}
