package unnamed;

public interface Transformer {
	
	/**
	 * Maps one object to another.
	 */
	Object transform(Object input);
	
}
