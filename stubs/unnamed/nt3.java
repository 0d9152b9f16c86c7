// Stand-in for Play-services' certificate binder over a certificate's bytes: no remote service is called.
package unnamed;

final class nt3 extends kt3 {
    private final byte[] bytes;

    nt3(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public ObjectWrapper e() {
        return new LocalObjectWrapper<>(bytes);
    }
}
