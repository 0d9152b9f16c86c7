package unnamed;

public abstract class AbstractVisitableNode extends JsonNode {
   @Override
   public void c(JsonGeneratorBase generator, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
      // The body from b is written between the serializer's j and n calls.
      typeSerializer.j(this, generator);
      b(generator, provider);
      typeSerializer.n(this, generator);
   }

   @Override
   public String toString() {
      return f();
   }
}
