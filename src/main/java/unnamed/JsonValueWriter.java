/*
 * Serializes a value to a JsonGenerator using configuration built once in the constructor. The
 * constructor binds a value handler to this writer and builds matching serialization and
 * deserialization configs from one DateContext, class introspector, mix-in resolver, name lookup
 * and overrides. It then clears the alphabetical property sort flag on both configs and creates
 * the two factories. writeValue reads serializationConfig and serializerFactory on each call, so
 * they must be set before any value is written.
 */
package unnamed;

import java.io.Closeable;
import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class JsonValueWriter extends Converter implements Serializable
{
    static {
        // Runs when the class loads, ahead of the static field initializers below, because static
        // initializers run in textual order.
        SimpleTypeRef.of(JsonNodeBase.class);
    }

    public static final TypeAnnotationIntrospector BASE_INTROSPECTOR = new DefaultAnnotationIntrospector();
    public static final TypeMatcher<?> STD_VISIBILITY_CHECKER = TypeMatcher.Standard.DEFAULT;
    /**
     * Assigned in the static block further down, which runs after BASE_INTROSPECTOR and
     * STD_VISIBILITY_CHECKER are set because it uses both.
     */
    public static final DateContext defaultHandlers;

    public final ValueHandler handler;

    public SerializationConfig defaultPrinter;

    public MapperConfig serializationConfig;
    public DeserializerConfig deserializationConfig;

    public SerializerFactory serializerFactory;

    public DeserializerFactory deserializerFactory;

    /**
     * The constructor arguments are the initial capacity, the load factor and the concurrency
     * level.
     */
    public final ConcurrentHashMap<JavaType, ReferenceContext<Object>> typeCache = new ConcurrentHashMap<>(64, 0.6f, 2);

    public ClassIntrospector classIntrospector;

    public WriteStrategy writeStrategy;

    static {

        // Positionally, the type introspector, naming strategy, type resolver and time zone are
        // null here; the locale is the JVM default at class-load time.
        defaultHandlers = new DateContext(null, BASE_INTROSPECTOR, STD_VISIBILITY_CHECKER,
                null, SerializationConfig.DEFAULT,
                null, StandardDateFormat.INSTANCE, Locale.getDefault(),
                null, EncodingVariants.DEFAULT);
    }

    /**
     * Passing nulls makes the main constructor create a MappingValueHandler bound to this writer.
     */
    public JsonValueWriter() { this(null, null, null); }

    public JsonValueWriter(ValueHandler defaultHandle,
                           SerializerFactory ser, DeserializerFactory deser)
    {

        // A supplied handler keeps its own codec; this writer becomes its codec only when
        // getCodec() returns null.
        if (defaultHandle == null) {
            handler = new MappingValueHandler(this);
        } else {
            handler = defaultHandle;
            if (defaultHandle.getCodec() == null) {
                handler.codec = this;
            }
        }
        classIntrospector =  new DefaultClassIntrospector();

        NameLookup df = new NameLookup();
        defaultPrinter = SerializationConfig.DEFAULT;

        MixInResolver locator = new MixInResolver(null);

        BasicTypeIntrospector introspector = new BasicTypeIntrospector();
        // Copies defaultHandlers with the new BasicTypeIntrospector in the first slot unless it
        // already holds that same instance; the other nine settings carry over unchanged.
        DateContext jdk = defaultHandlers.typeIntrospector == introspector ? defaultHandlers : new DateContext(introspector,
                defaultHandlers.annotationIntrospector, defaultHandlers.typeMatcher,
                defaultHandlers.namingStrategy, defaultHandlers.config, defaultHandlers.typeResolver,
                defaultHandlers.dateFormat, defaultHandlers.locale,
                defaultHandlers.timeZone, defaultHandlers.encodingVariant);
        ConfigOverrides eis = new ConfigOverrides();

        DateContext msh = jdk;

        // Both configs receive the same DateContext, class introspector, mix-in resolver, name
        // lookup and overrides instances.
        serializationConfig = new MapperConfig(msh, classIntrospector, locator, df, eis);
        deserializationConfig = new DeserializerConfig(msh, classIntrospector, locator, df, eis);

        if (handler == null) {
            throw null;
        }
        boolean sortProps = serializationConfig.isEnabled(SortOption.SORT_PROPERTIES_ALPHABETICALLY);
        SortOption featT = SortOption.SORT_PROPERTIES_ALPHABETICALLY;

        // Clear the alphabetical sorting feature on both configs when it is enabled.
        if (sortProps ^ false) {
            SortOption[] features = {featT};
            // Clears the bit with &= ~mask; for example, features 0b1011 with mask 0b0010 give
            // 0b1001. If the bit was already clear, the value is unchanged and the existing config
            // is kept rather than copied.
            int newMapperFeatures = serializationConfig.mapperFeatures;
            for (int i = 0; i < 1; i++) {
                newMapperFeatures &= ~features[i].mask;
            }
            // The copy constructor carries over every other flag and mask and changes only
            // mapperFeatures.
            serializationConfig = (newMapperFeatures == serializationConfig.mapperFeatures) ?
                    serializationConfig
                    : new MapperConfig(serializationConfig, newMapperFeatures,
                    serializationConfig.featureFlags, serializationConfig.streamFlags,
                    serializationConfig.streamMask, serializationConfig.formatFlags,
                    serializationConfig.formatMask);

            // Starts again from the deserialization config's own mapperFeatures rather than
            // reusing the serialization result.
            newMapperFeatures = deserializationConfig.mapperFeatures;
            for (int i = 0; i < 1; i++) {
                newMapperFeatures &= ~features[i].mask;
            }
            deserializationConfig = (newMapperFeatures == deserializationConfig.mapperFeatures) ?
                    deserializationConfig
                    : new DeserializerConfig(deserializationConfig, newMapperFeatures,
                    deserializationConfig.featureFlags, deserializationConfig.streamFlags,
                    deserializationConfig.streamMask, deserializationConfig.formatFlags,
                    deserializationConfig.formatMask);
        }

        // writeValue casts serializerFactory to SerializerFactory.Builder, so assigning any other
        // SerializerFactory type makes every write fail with a ClassCastException.
        serializerFactory = new SerializerFactory.Builder();
        deserializerFactory = new DeserializerFactory.Builder(DefaultDeserializers.INSTANCE);
        writeStrategy = WriteStrategies.DEFAULT;
    }

    @Override
    public void writeValue(JsonGenerator g, Object value)
    {
        try {
            // The field is read once, so a single call uses one config even if the field is
            // reassigned meanwhile.
            MapperConfig config = serializationConfig;

            if (config.isEnabled(SerializationFeature.INDENT_OUTPUT)) {
                // An existing printer on the generator is left in place. A Wrapper default is not
                // installed itself; the object its createInstance() returns is.
                if (g.prettyPrinter == null) {
                    PrettyPrinter pp = config.defaultPrettyPrinter;
                    if (pp instanceof Wrapper) {
                        pp = (PrettyPrinter) ((Wrapper) pp).createInstance();
                    }
                    g.prettyPrinter = pp;
                }
            }
            // For a Closeable value, close() runs only after the write and any flush succeed. On
            // failure, the value and the exception go to IoUtils.closeAndRethrow.
            if (config.isEnabled(SerializationFeature.CLOSE_CLOSEABLE) && (value instanceof Closeable)) {
                Closeable toClose = (Closeable) value;
                try {
                    new SerializerFactory.Builder((SerializerFactory.Builder) serializerFactory, config, writeStrategy).serializeValue(g, value);
                    if (config.isEnabled(SerializationFeature.FLUSH_AFTER_WRITE_VALUE)) {
                        g.flush();
                    }
                } catch (Exception e1) {
                    IoUtils.closeAndRethrow(null, toClose, e1);
                    throw null;
                }
                toClose.close();
            } else {
                new SerializerFactory.Builder((SerializerFactory.Builder) serializerFactory, config, writeStrategy).serializeValue(g, value);
                if (config.isEnabled(SerializationFeature.FLUSH_AFTER_WRITE_VALUE)) {
                    g.flush();
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from writing, flushing or closing pass through unwrapped. The
            // throw keyword never completes, because sneakyThrow throws first; it only satisfies
            // the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
