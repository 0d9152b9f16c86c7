/*
 * Pairs an integer type code with a byte array payload in final fields.
 */
package unnamed;

public final class TypedPayload {
    public TypedPayload(int typeCode, byte[] payload) {
        this.typeCode = typeCode;
        this.payload = payload;
    }
    public final int typeCode;
    public final byte[] payload;
}
