// Stand-in for Play-services' typed flag (a named value with a default, read from the device's flag store): lets the code compile and run; reads no flags.
package unnamed;

public abstract class TypedAttribute {
    public final DeviceRecordManager manager;
    public final String name;
    public final Object defaultValue;

    public TypedAttribute(DeviceRecordManager manager, String name, Object defaultValue, boolean typechecked, Object extra) {
        this.manager = manager;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    /** The flag's value from its stored form, or null when it does not convert. */
    public abstract Object convert(Object data);
}
