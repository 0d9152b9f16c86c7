package unnamed;

public class BooleanBytes extends ByteBackedValue {
    public BooleanBytes(Object obj) {
        this.typeCode = 22;
        this.bytes = new byte[1];
        if (((Boolean) obj).booleanValue()) {
            this.bytes[0] = 1;
        }
    }
}
