package unnamed;

public class LegacyCipherConfig extends EmfOutputRecord {
	public LegacyCipherConfig() {
		// Fixed arguments 66 and 1 go to the EmfOutputRecord constructor unchanged.
		super(66, 1);
	}
}
