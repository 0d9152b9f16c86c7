package unnamed;

public enum ErrorCorrectionLevel {

	/**
	 * Declaration order differs from bit order, so ordinal() is not the two-bit value.
	 */
	L(0x01),
	M(0x00),
	Q(0x03),
	H(0x02);

	// indexed by each level's two-bit value
	public static final ErrorCorrectionLevel[] FOR_BITS = {M, L, H, Q};

	ErrorCorrectionLevel(int bits) {
	}
}
