/*
 * Converts between JSON arrays and Java arrays of any component type, including primitive and
 * generic array types. FACTORY looks at the requested type, finds its component type, gets that
 * type's adapter from the context and builds an ArrayTypeAdapter. Reading and writing then pass
 * each element to that adapter, which is wrapped in GsonRuntimeTypeAdapter together with the
 * context and the component class.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayTypeAdapter<E> extends rw8<Object> {
    public static final sw8 FACTORY;
    public final rw8<E> elementAdapter;
    public final Class<E> componentType;

    public ArrayTypeAdapter(bw8 context, rw8<E> componentTypeAdapter, Class<E> componentType) {
        this.elementAdapter = new GsonRuntimeTypeAdapter<>(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    static {
        FACTORY = (sw8)(new sw8() {
            @Override
            public <T> rw8<T> b(bw8 gson, qy8<T> typeToken) {
                Type type = typeToken.b;
                boolean isArray = type instanceof GenericArrayType;
                // Any type that is neither a GenericArrayType nor an array Class gets null from
                // this factory.
                if (!isArray) {
                    if (!(type instanceof Class<?>) || !((Class)type).isArray()) {
                        return null;
                    }
                }

                // For String[] the type is a Class whose component is String. For List<String>[]
                // it is a GenericArrayType whose component is List<String>, and
                // TypeUtil.getRawType supplies the Class used to create the array.
                Type cmpType;
                if (isArray) {
                    cmpType = ((GenericArrayType)type).getGenericComponentType();
                } else {
                    cmpType = ((Class)type).getComponentType();
                }

                Type componentType = cmpType;
                rw8 componentTypeAdapter = gson.b(new qy8<>(componentType));
                return new ArrayTypeAdapter(gson, componentTypeAdapter, TypeUtil.getRawType(componentType));
            }
        });
    }

    @Override
    public Object a(JsonReader in) throws IOException {
        Object object;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            object = (Object)null;
        } else {
            // Elements are buffered in a list because the count is known only after endArray. An
            // empty JSON array gives a zero-length array, not null.
            ArrayList list = new ArrayList<>();
            in.beginArray();

            while(in.hasNext()) {
                Object element = this.elementAdapter.a(in);
                list.add(element);
            }

            in.endArray();
            int size = list.size();
            Class<E> clazz = this.componentType;
            // Array.newInstance and Array.set also work for primitive component types, and
            // Array.set unwraps each boxed element, so an int[] can be filled from Integer values.
            Object arr = Array.newInstance(clazz, size);

            for(int i = 0; i < size; ++i) {
                Array.set(arr, i, list.get(i));
            }

            object =  arr;
        }

        return object;
    }

    @Override
    public void b(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.beginArray();
            int i = 0;

            // Array.get boxes primitive elements, so the element adapter receives them as objects.
            for(int length = Array.getLength(value); i < length; ++i) {
                E arrayItem = (E)Array.get(value, i);
                this.elementAdapter.b(out, arrayItem);
            }

            out.endArray();
        }
    }
}
