package unnamed;

/** A converter an annotation names for a property's values (jackson's Converter); the base introspector names none. */
public interface TypeConverter {
}
