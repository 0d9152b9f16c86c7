/*
 * Deprecated factory for a codec and a payload builder of type P.
 */
package unnamed;

@Deprecated
public interface PayloadFactory<P> {

    Primitive<P> createCodec(String str, String methodResult, int irContext);

    PayloadBuilder<?, P> createBuilder();

}
