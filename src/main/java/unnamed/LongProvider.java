package unnamed;

/**
 * Supplier2 fixed to Long, so it can be used wherever a Long supplier is typed.
 */
public interface LongProvider extends Supplier2<Long> {
}
