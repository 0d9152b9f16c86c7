package unnamed;

/** A property of a bean (a field, getter or creator parameter) that a value is read or written for. */
public interface BeanProperty {
}
