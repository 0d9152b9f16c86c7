package unnamed;

/** What a form control is created in; the control does not keep or call it, so it declares nothing. */
public interface WidgetHost {
}
