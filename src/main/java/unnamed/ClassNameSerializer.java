/*
 * Serializes Class values by passing their getName() result to the generator's F method.
 */
package unnamed;

public class ClassNameSerializer extends StdScalarSerializer {

   public ClassNameSerializer() {
      super(Class.class, false);
   }

   @Override
   public void f(Object value, JsonGeneratorBase g, SerializerProviderBase prov) {
      g.F(((Class)value).getName());
   }
}
