package unnamed;

/** The addend type of an Arithmetic. */
public interface Addend {
}
