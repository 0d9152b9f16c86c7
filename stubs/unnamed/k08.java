// Stand-in for Play services' protobuf-lite message info (field layout): lets the code compile and run; describes nothing it reads.
package unnamed;

public final class k08 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public k08(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
