/*
 * Deserializes a JSON object into an EnumMap keyed by the map type's key enum. a resolves any
 * missing key or value deserializer from the context and returns a new instance only when one of
 * the three parts changed. c then reads field name and value pairs, turning each name into an enum
 * key and each value through the value deserializer, or through the value type deserializer when
 * one is set.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.util.EnumMap;

public class EnumMapDeserializer extends ContainerDeserializerBase implements vp2 {
    public final Class<?> enumClass;
    public final bo2 valueType;
    public KeyDeserializer keyDeserializer;
    public ValueDeserializer<Object> valueDeserializer;
    public final iu2 valueTypeDeserializer;

    public EnumMapDeserializer(bo2 type, KeyDeserializer keyDeser, ValueDeserializer<?> valueDeser, iu2 valueTypeDeser) {
        super(type);
        this.valueType = type;
        // The key type's raw class is kept because the EnumMap needs it at construction.
        this.enumClass = type.k().rawClass;
        this.keyDeserializer = keyDeser;
        this.valueDeserializer = (ValueDeserializer) valueDeser;
        this.valueTypeDeserializer = valueTypeDeser;
    }

    @Override
    public ValueDeserializer<?> a(yn2 context, vn2 property) {
        Object keyDeser = this.keyDeserializer;
        if (keyDeser == null) {
            keyDeser = context.m(this.valueType.k(), property);
        }

        ValueDeserializer valueDeser = this.valueDeserializer;
        // contentType is the map's value type, used to look up or contextualize the value
        // deserializer.
        JavaType contentType = this.valueType.i();
        if (valueDeser == null) {
            valueDeser = context.k(contentType, property);
        } else {
            // An existing value deserializer is still passed through context.w so it can be bound
            // to the property.
            valueDeser = context.w(valueDeser, property, contentType);
        }

        iu2 typeDeser = this.valueTypeDeserializer;
        iu2 contextualTypeDeser = typeDeser;
        if (typeDeser != null) {
            // The type deserializer is bound to the property by f.
            contextualTypeDeser = typeDeser.f(property);
        }

        // Comparison is by identity: when no part changed, the same instance is reused instead of
        // a copy.
        return keyDeser == this.keyDeserializer && valueDeser == this.valueDeserializer && contextualTypeDeser == this.valueTypeDeserializer ? this : new EnumMapDeserializer(this.valueType, (KeyDeserializer) keyDeser, valueDeser, contextualTypeDeser);
    }

    @Override
    public Object c(JsonParserWrapper parser, yn2 context) {
        if (parser.r() == JsonToken.START_OBJECT) {
            EnumMap result = new EnumMap(this.enumClass);
            ValueDeserializer valueDeser = this.valueDeserializer;
            iu2 typeDeser = this.valueTypeDeserializer;

            while(true) {
                // The loop ends at the first token that is not FIELD_NAME, normally the object's
                // end, and returns the map built so far.
                JsonToken token = parser.q0();
                if (token != JsonToken.FIELD_NAME) {
                    return result;
                }

                String name = parser.n();
                // A null key means the name matched no enum constant.
                Enum key = (Enum) this.keyDeserializer.a(name, context);
                if (key == null) {
                    // Without READ_UNKNOWN_ENUM_VALUES_AS_NULL an unknown name goes to context.C
                    // with the message; with it the entry is passed over.
                    if (!context.G(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)) {
                        return (EnumMap) context.C(this.enumClass, name, "value not one of declared Enum instance names for %s", new Object[]{this.valueType.k()});
                    }

                    // The entry's value is stepped over, not stored.
                    parser.q0();
                    parser.z0();
                } else {
                    token = parser.q0();
                    Object value;
                    try {
                        // A JSON null takes the value deserializer's j(context) result instead of
                        // being parsed.
                        if (token == JsonToken.VALUE_NULL) {
                            value = valueDeser.j(context);
                        } else if (typeDeser == null) {
                            value = valueDeser.c(parser, context);
                        } else {
                            value = valueDeser.e(parser, context, typeDeser);
                        }
                    } catch (Exception e) {
                        // R gets the map built so far and the field name to report the failure.
                        this.R(e, result, name);
                        throw null;
                    }

                    // A repeated name overwrites the earlier value, since EnumMap keeps one entry
                    // per key.
                    result.put(key, value);
                }
            }
        } else {
            // Any opening token other than START_OBJECT is handed to p.
            return (EnumMap) this.p(parser, context);
        }
    }

    @Override
    public ValueDeserializer<Object> Q() {
        return this.valueDeserializer;
    }

    @Override
    public Object e(JsonParserWrapper parser, yn2 context, iu2 typeDeser) {
        // With a type deserializer the whole map goes through typeDeser.d rather than c.
        return typeDeser.d(parser, context);
    }

    @Override
    public boolean m() {
        // True only when none of the three deserializers has been set.
        return this.valueDeserializer == null && this.keyDeserializer == null && this.valueTypeDeserializer == null;
    }
}
