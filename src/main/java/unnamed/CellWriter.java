/*
 * Holds a byte array and an int key, and only the key has a getter.
 */
package unnamed;

public class CellWriter
{
	public byte[] bytes;

    public int key;

    public CellWriter() {
    }

    public CellWriter(int key) {
        this.key = key;
    }

    public int getKey() {
        return this.key;
    }
}
