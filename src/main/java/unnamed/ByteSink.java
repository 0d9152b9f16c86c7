/*
 * Interface for a receiver of raw bytes, typed by the message kind it handles.
 */
package unnamed;

public interface ByteSink<T extends ProtoMessage> {
    void writeBytes(byte[] data);

    final class Marker {
    }

    final class Holder {
    }
}
