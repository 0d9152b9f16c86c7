/*
 * Writes a java.nio Path as a JSON string holding its URI form, by passing toUri().toString() to
 * the generator's F method.
 */
package unnamed;

import java.nio.file.Path;

public class PathSerializer extends StdScalarSerializer {

    public PathSerializer() {
        super(Path.class);
    }

    @Override
    public void f(Object value, JsonGeneratorBase jgen, SerializerProviderBase provider) {

        jgen.F(((Path)value).toUri().toString());
    }

}
