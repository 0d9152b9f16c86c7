/*
 * Builds a static lookup of serializers for primitive arrays, keyed by the array class's JVM name,
 * and defines the serializers for boolean, char, short, int, long, float and double arrays. Apart
 * from the char serializer, each f either writes a one-element array bare or wraps the element
 * writes between gen.z() and gen.h(), depending on the inherited e field and a provider feature,
 * while q writes only the elements. p returns a new copy bound to a bean property. o returns this
 * for boolean, double and int arrays, but for float, long and short arrays it returns a copy
 * holding a type serializer, which brackets each element that writeFloats, writeLongs or
 * writeShorts writes. Char arrays go out through gen.H instead, either whole or one character at a
 * time.
 */
package unnamed;

import java.util.HashMap;

public class ArraySerializers {
    /**
     * Keys come from Class.getName() on the array types, so int[] sits under "[I" and double[]
     * under "[D". Lookups must use that same form, not a simple name such as "int[]".
     */
    public static final HashMap<String, go2<?>> serializers;

    static {
        serializers = new HashMap<String, go2<?>>();
        serializers.put(boolean[].class.getName(), new BooleanArraySerializer());
        serializers.put(byte[].class.getName(), new ByteArraySerializer());
        serializers.put(char[].class.getName(), new CharArraySerializer());
        serializers.put(short[].class.getName(), new ShortArraySerializer());
        serializers.put(int[].class.getName(), new IntArraySerializer());
        serializers.put(long[].class.getName(), new LongArraySerializer());
        serializers.put(float[].class.getName(), new FloatArraySerializer());
        serializers.put(double[].class.getName(), new DoubleArraySerializer());
    }

    /**
     * Serializer for boolean[] that ignores type information and writes every element through
     * writeBooleans, in both f and q.
     */
    @RuntimeTypeAnnotation
    public static class BooleanArraySerializer extends ix2<boolean[]> {
        public BooleanArraySerializer() {
            super(boolean[].class);
        }

        /**
         * Used by p to derive a copy bound to a bean property and a Boolean setting, leaving the
         * original instance untouched.
         */
        public BooleanArraySerializer(final BooleanArraySerializer booleanArraySerializer, final vn2 beanProperty, final Boolean b) {
            super(booleanArraySerializer, beanProperty, b);
        }

        /**
         * Type information is ignored: the same instance is returned whatever typeInfo is passed,
         * including null.
         */
        @Override
        public cw2<?> o(final TypeSerializerBase typeInfo) {
            return this;
        }

        /**
         * Both null and a zero-length array count as empty, and any other length returns false; an
         * argument that is not a boolean[] fails the cast with ClassCastException.
         */
        @Override
        public boolean d(final SerializerProviderBase serializerProvider, final Object o) {
            final boolean[] array = (boolean[])o;
            return array == null || array.length == 0;
        }

        @Override
        public void f(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializers) {
            final boolean[] array = (boolean[]) o;
            // A single-element array is written bare when e is TRUE, or when e is null and the
            // provider has WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED enabled. When e is FALSE the array
            // is always wrapped, as is any array whose length is not 1. Example: {true} with e
            // null and the feature on produces one gen.g call and no gen.z()/gen.h() pair, while
            // {true, false} always gets the pair.
            if (array.length == 1 && ((this.e == null && serializers.z(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || this.e == Boolean.TRUE)) {
                this.writeBooleans(array, gen);
            } else {
                gen.z();
                this.writeBooleans(array, gen);
                gen.h();
            }
        }

        /**
         * Writes the elements with no gen.z()/gen.h() pair, whatever the value of e, the provider
         * feature or the array length.
         */
        @Override
        public void q(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider) {
            this.writeBooleans((boolean[])o, gen);
        }

        /**
         * Returns a new serializer instead of changing this one, so the shared instance stored in
         * serializers keeps its default settings.
         */
        @Override
        public go2<?> p(final vn2 beanProperty, final Boolean b) {
            return new BooleanArraySerializer(this, beanProperty, b);
        }

        /**
         * Makes one gen.g call per element in index order; an empty array writes nothing.
         */
        public void writeBooleans(final boolean[] array, JsonGeneratorBase gen) {
            for (int length = array.length, i = 0; i < length; ++i) {
                gen.g(array[i]);
            }
        }

        static {
            tz2.g.n(Boolean.class);
        }
    }

    /**
     * Base for serializers that can carry an TypeSerializerBase instance. The no-argument constructor leaves
     * property null.
     */
    public abstract static class PrimitiveArraySerializer<T> extends ix2<T> {

        /**
         * Null when the one-argument constructor is used. When set, writeFloats, writeLongs and
         * writeShorts call property.k(null, gen, elementClass) before each element and
         * property.n(null, gen) after it.
         */
        public final TypeSerializerBase property;

        public PrimitiveArraySerializer(final Class<T> clazz) {
            super(clazz);
            this.property = null;
        }

        /**
         * Used by the o and p methods of the float, long and short serializers to copy a
         * serializer while setting or keeping property.
         */
        public PrimitiveArraySerializer(final PrimitiveArraySerializer<T> primitiveArraySerializer, final vn2 beanProperty, final TypeSerializerBase property, final Boolean b) {
            super(primitiveArraySerializer, beanProperty, b);
            this.property = property;
        }

    }

    /**
     * Extends bz2 rather than ix2 and defines no p or o here. Its f reads no e field, so the
     * output shape depends only on WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS.
     */
    @RuntimeTypeAnnotation
    public static class CharArraySerializer extends bz2<char[]> {
        public CharArraySerializer() {
            super(char[].class);
        }

        @Override
        public boolean d(final SerializerProviderBase serializerProvider, final Object o) {
            final char[] array = (char[])o;
            return array == null || array.length == 0;
        }

        @Override
        public void f(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider) {
            final char[] array = (char[])o;
            // With WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS set, each character gets its own gen.H(array,
            // i, 1) call between gen.z() and gen.h(); otherwise the whole array goes out in one
            // gen.H(array, 0, length) call. Example: {'a', 'b'} gives H(array, 0, 1) and H(array,
            // 1, 1) in the first case and H(array, 0, 2) in the second.
            if (serializerProvider.z(ro2.WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS)) {
                gen.z();
                for (int length = array.length, i = 0; i < length; ++i) {
                    gen.H(array, i, 1);
                }
                gen.h();
            } else {
                gen.H(array, 0, array.length);
            }
        }

        /**
         * Follows the same two shapes as f, but the type serializer's calls take the place of
         * gen.z() and gen.h(). typeInfo.h and typeInfo.l surround the per-character writes, and
         * typeInfo.j and typeInfo.n surround the single whole-array write.
         */
        @Override
        public void g(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider, final TypeSerializerBase typeInfo) {
            final char[] array = (char[])o;
            if (serializerProvider.z(ro2.WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS)) {
                typeInfo.h(array, gen);
                for (int length = array.length, i = 0; i < length; ++i) {
                    gen.H(array, i, 1);
                }
                typeInfo.l(array, gen);
            } else {
                typeInfo.j(array, gen);
                gen.H(array, 0, array.length);
                typeInfo.n(array, gen);
            }
        }
    }

    /**
     * Serializer for double[] that, like the boolean one, returns itself from o. Its wrapped
     * branch also passes the array and its length to gen.d and gen.a before calling gen.z().
     */
    @RuntimeTypeAnnotation
    public static class DoubleArraySerializer extends ix2<double[]> {
        public DoubleArraySerializer() {
            super(double[].class);
        }

        public DoubleArraySerializer(final DoubleArraySerializer doubleArraySerializer, final vn2 beanProperty, final Boolean b) {
            super(doubleArraySerializer, beanProperty, b);
        }

        @Override
        public cw2<?> o(final TypeSerializerBase typeInfo) {
            return this;
        }

        @Override
        public boolean d(final SerializerProviderBase serializerProvider, final Object o) {
            final double[] array = (double[])o;
            return array == null || array.length == 0;
        }

        @Override
        public void f(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializers) {
            final double[] array = (double[]) o;
            // Uses the same unwrap rule as the boolean serializer; the loop in the bare branch
            // runs exactly once, since length is 1 there.
            if (array.length == 1 && ((this.e == null && serializers.z(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || this.e == Boolean.TRUE)) {
                for (int length = array.length, i = 0; i < length; ++i) {
                    gen.l(array[i]);
                }
            } else {
                gen.d(array);
                final int length2 = array.length;
                gen.a(array.length, 0, length2);
                gen.z();
                // k equals length2 because j starts at 0, so every element from index 0 to length
                // - 1 is written with gen.l.
                for (int j = 0, k = j + length2; j < k; ++j) {
                    gen.l(array[j]);
                }
                gen.h();
            }
        }

        @Override
        public void q(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider) {
            final double[] array = (double[])o;
            for (int length = array.length, i = 0; i < length; ++i) {
                gen.l(array[i]);
            }
        }

        @Override
        public go2<?> p(final vn2 beanProperty, final Boolean b) {
            return new DoubleArraySerializer(this, beanProperty, b);
        }

        static {
            tz2.g.n(double.class);
        }
    }

    /**
     * Serializer for float[] built on PrimitiveArraySerializer, so a type serializer can be
     * attached through o.
     */
    @RuntimeTypeAnnotation
    public static class FloatArraySerializer extends PrimitiveArraySerializer<float[]> {
        public FloatArraySerializer() {
            super(float[].class);
        }

        public FloatArraySerializer(final FloatArraySerializer floatArraySerializer, final vn2 beanProperty, final TypeSerializerBase typeInfo, final Boolean b) {
            super(floatArraySerializer, beanProperty, typeInfo, b);
        }

        /**
         * Unlike the boolean, double and int serializers, this one keeps type information: the
         * copy stores typeInfo in property and reuses the inherited d and e fields unchanged.
         */
        @Override
        public cw2<?> o(final TypeSerializerBase typeInfo) {
            return new FloatArraySerializer(this, d, typeInfo, e);
        }

        @Override
        public boolean d(final SerializerProviderBase serializerProvider, final Object o) {
            final float[] array = (float[])o;
            return array == null || array.length == 0;
        }

        @Override
        public void f(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializers) {
            final float[] array = (float[]) o;
            if (array.length == 1 && ((this.e == null && serializers.z(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || this.e == Boolean.TRUE)) {
                this.writeFloats(array, gen);
            } else {
                gen.z();
                this.writeFloats(array, gen);
                gen.h();
            }
        }

        @Override
        public void q(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider) {
            this.writeFloats((float[])o, gen);
        }

        @Override
        public go2<?> p(final vn2 beanProperty, final Boolean b) {
            // Passes this.property along, so a type serializer attached earlier by o survives
            // binding to a bean property.
            return new FloatArraySerializer(this, beanProperty, this.property, b);
        }

        public void writeFloats(final float[] array, JsonGeneratorBase gen) {
            // With a property, each element is written between property.k(null, gen, float.class)
            // and property.n(null, gen), so a three-element array makes three k/n pairs. Without
            // one, only gen.m runs per element.
            if (this.property != null) {
                for (int length = array.length, i = 0; i < length; ++i) {
                    this.property.k(null, gen, float.class);
                    gen.m(array[i]);
                    this.property.n(null, gen);
                }
            } else {
                for (int l = array.length, j = 0; j < l; ++j) {
                    gen.m(array[j]);
                }
            }
        }

        static {
            tz2.g.n(float.class);
        }
    }

    /**
     * Serializer for int[] with the same structure as the double serializer; it writes each value
     * through gen.n and returns itself from o.
     */
    @RuntimeTypeAnnotation
    public static class IntArraySerializer extends ix2<int[]> {
        public IntArraySerializer() {
            super(int[].class);
        }

        public IntArraySerializer(final IntArraySerializer intArraySerializer, final vn2 beanProperty, final Boolean b) {
            super(intArraySerializer, beanProperty, b);
        }

        @Override
        public cw2<?> o(final TypeSerializerBase typeInfo) {
            return this;
        }

        @Override
        public boolean d(final SerializerProviderBase serializerProvider, final Object o) {
            final int[] array = (int[])o;
            return array == null || array.length == 0;
        }

        @Override
        public void f(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializers) {
            final int[] array = (int[]) o;
            if (array.length == 1 && ((this.e == null && serializers.z(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || this.e == Boolean.TRUE)) {
                for (int length = array.length, i = 0; i < length; ++i) {
                    gen.n(array[i]);
                }
            } else {
                gen.d(array);
                final int length2 = array.length;
                gen.a(array.length, 0, length2);
                gen.z();
                for (int j = 0, k = j + length2; j < k; ++j) {
                    gen.n(array[j]);
                }
                gen.h();
            }
        }

        @Override
        public void q(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider) {
            final int[] array = (int[])o;
            for (int length = array.length, i = 0; i < length; ++i) {
                gen.n(array[i]);
            }
        }

        @Override
        public go2<?> p(final vn2 beanProperty, final Boolean b) {
            return new IntArraySerializer(this, beanProperty, b);
        }

        static {
            tz2.g.n(int.class);
        }
    }

    /**
     * Serializer for long[] that accepts a type serializer in the same way as the float
     * serializer.
     */
    @RuntimeTypeAnnotation
    public static class LongArraySerializer extends PrimitiveArraySerializer<long[]> {
        public LongArraySerializer() {
            super(long[].class);
        }

        public LongArraySerializer(final LongArraySerializer longArraySerializer, final vn2 beanProperty, final TypeSerializerBase typeInfo, final Boolean b) {
            super(longArraySerializer, beanProperty, typeInfo, b);
        }

        @Override
        public cw2<?> o(final TypeSerializerBase typeInfo) {
            return new LongArraySerializer(this, d, typeInfo, e);
        }

        @Override
        public boolean d(final SerializerProviderBase serializerProvider, final Object o) {
            final long[] array = (long[])o;
            return array == null || array.length == 0;
        }

        @Override
        public void f(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializers) {
            final long[] array = (long[]) o;
            if (array.length == 1 && ((this.e == null && serializers.z(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || this.e == Boolean.TRUE)) {
                this.writeLongs(array, gen);
            } else {
                // The wrapped branch calls gen.d and gen.a with the array and its length, then
                // calls gen.r once per element between gen.z() and gen.h().
                gen.d(array);
                final int length = array.length;
                gen.a(array.length, 0, length);
                gen.z();
                for (int i = 0, j = i + length; i < j; ++i) {
                    gen.r(array[i]);
                }
                gen.h();
            }
        }

        @Override
        public void q(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider) {
            this.writeLongs((long[])o, gen);
        }

        @Override
        public go2<?> p(final vn2 beanProperty, final Boolean b) {
            return new LongArraySerializer(this, beanProperty, this.property, b);
        }

        public void writeLongs(final long[] array, JsonGeneratorBase gen) {
            // Uses the same bracketing as writeFloats, with long.class passed to property.k and
            // gen.r writing each value.
            if (this.property != null) {
                for (int length = array.length, i = 0; i < length; ++i) {
                    this.property.k(null, gen, long.class);
                    gen.r(array[i]);
                    this.property.n(null, gen);
                }
            } else {
                for (int l = array.length, j = 0; j < l; ++j) {
                    gen.r(array[j]);
                }
            }
        }

        static {
            tz2.g.n(long.class);
        }
    }

    /**
     * Serializer for short[] that accepts a type serializer in the same way as the float
     * serializer.
     */
    @RuntimeTypeAnnotation
    public static class ShortArraySerializer extends PrimitiveArraySerializer<short[]> {
        public ShortArraySerializer() {
            super(short[].class);
        }

        public ShortArraySerializer(final ShortArraySerializer shortArraySerializer, final vn2 beanProperty, final TypeSerializerBase typeInfo, final Boolean b) {
            super(shortArraySerializer, beanProperty, typeInfo, b);
        }

        @Override
        public cw2<?> o(final TypeSerializerBase typeInfo) {
            return new ShortArraySerializer(this, d, typeInfo, e);
        }

        @Override
        public boolean d(final SerializerProviderBase serializerProvider, final Object o) {
            final short[] array = (short[])o;
            return array == null || array.length == 0;
        }

        @Override
        public void f(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializers) {
            final short[] array = (short[]) o;
            // Both branches go through writeShorts, so property applies whether or not the array
            // is wrapped.
            if (array.length == 1 && ((this.e == null && serializers.z(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || this.e == Boolean.TRUE)) {
                this.writeShorts(array, gen);
            } else {
                gen.z();
                this.writeShorts(array, gen);
                gen.h();
            }
        }

        @Override
        public void q(final Object o, JsonGeneratorBase gen, final SerializerProviderBase serializerProvider) {
            this.writeShorts((short[])o, gen);
        }

        @Override
        public go2<?> p(final vn2 beanProperty, final Boolean b) {
            return new ShortArraySerializer(this, beanProperty, this.property, b);
        }

        public void writeShorts(final short[] array, JsonGeneratorBase gen) {
            // With a property, each value is written by gen.v inside the k/n pair, with
            // short.class passed to property.k; without one, each value is written by gen.n.
            if (this.property != null) {
                for (int length = array.length, i = 0; i < length; ++i) {
                    this.property.k(null, gen, short.class);
                    gen.v(array[i]);
                    this.property.n(null, gen);
                }
            } else {
                for (int l = array.length, j = 0; j < l; ++j) {
                    gen.n(array[j]);
                }
            }
        }

        static {
            tz2.g.n(short.class);
        }
    }
}
