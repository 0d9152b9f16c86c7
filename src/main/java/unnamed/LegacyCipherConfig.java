package unnamed;

public class LegacyCipherConfig extends AbstractMessage {
	public LegacyCipherConfig() {
		// Fixed arguments 66 and 1 go to the AbstractMessage constructor unchanged.
		super(66, 1);
	}
}
