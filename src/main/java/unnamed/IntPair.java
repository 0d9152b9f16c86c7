/*
 * Mutable pair of ints; the no-arg constructor leaves both zero.
 */
package unnamed;

public class IntPair {
	public IntPair() {
	}

	public IntPair(int a, int b) {
		first = a;
		second = b;
	}

	public int first;

	public int second;

}
