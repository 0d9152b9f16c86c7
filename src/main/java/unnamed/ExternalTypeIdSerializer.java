/*
 * Writes a value's type id as a separate named property instead of wrapping the value, and reports
 * EXTERNAL_PROPERTY as its inclusion style. Prefix and suffix hooks d, e, h and i only call g.z()
 * or g.A() and write no type id. Hooks f, g, l and m first call g.h() or g.i(), then write a
 * propertyName/typeId pair. For f and g the caller passes in the id. For l, m and n the id comes
 * from a_3 for the value itself. The instance is immutable; a(property) rebinds it to another
 * property.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class ExternalTypeIdSerializer extends cv2 {
    /**
     * Name of property that will contain type id.
     */
    public final String propertyName;

    public ExternalTypeIdSerializer(ju2 typeIdSer, vn2 property, String propName) {
        super(typeIdSer, property);
        propertyName = propName;
    }

    @Override
    public TypeSerializerBase a(vn2 property) {
        // Compares properties by reference. The same property returns this instance; any other
        // property gets a new serializer that shares a_3 and propertyName.
        return this.b == property ? this : new ExternalTypeIdSerializer(this.a_3, property, propertyName);
    }

    @Override
    public String b() {
        return propertyName;
    }

    @Override
    public JsonTypeInfo.As c() { return JsonTypeInfo.As.EXTERNAL_PROPERTY; }

    @Override
    public void j(Object typedValue, JsonGeneratorBase g) { }

    @Override
    public void d(Object inObject, JsonGeneratorBase g, String propertyName) {
        g.z();
    }

    @Override
    public void e(Object inObject, JsonGeneratorBase g, String propertyName) {
        g.A();
    }

    @Override
    public void f(Object inObject, JsonGeneratorBase g, String typeId) {
        g.h();
        // A null type id skips the property, so the output holds only what g.h() wrote.
        if (typeId != null) {
            g.J(propertyName, typeId);
        }
    }

    @Override
    public void g(Object inObject, JsonGeneratorBase g, String typeId) {
        g.i();
        if (typeId != null) {
            g.J(propertyName, typeId);
        }
    }

    @Override
    public void h(Object value, JsonGeneratorBase g) {
        g.z();
    }

    @Override
    public void i(Object value, JsonGeneratorBase g) {
        g.A();
    }

    @Override
    public void l(Object value, JsonGeneratorBase g) {
        // Unlike f and g, the id here comes from a_3 for the value rather than from the caller.
        String typeId = a_3.a(value);
        g.h();
        if (typeId != null) {
            g.J(propertyName, typeId);
        }
    }

    @Override
    public void m(Object value, JsonGeneratorBase g) {
        String typeId = a_3.a(value);
        g.i();
        if (typeId != null) {
            g.J(propertyName, typeId);
        }
    }

    @Override
    public void n(Object value, JsonGeneratorBase gen) {
        // Emits the pair on its own, without the g.h() or g.i() call that l and m make first. A
        // null id writes nothing at all.
        String typeId = a_3.a(value);
        if (typeId != null) {
            gen.J(propertyName, typeId);
        }
    }

    @Override
    public void k(Object value, JsonGeneratorBase g, Class<?> type) { }
}
