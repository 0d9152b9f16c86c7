package unnamed;

/**
 * Functional interface producing a value from a MeasurementService.
 */
public interface Transformer3<T> {
    T apply(MeasurementService t);
}
