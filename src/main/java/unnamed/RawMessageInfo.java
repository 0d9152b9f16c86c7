/*
 * Passes the default instance, info string and objects straight to MessageSchemaInfo.
 */
package unnamed;

/** A message's schema info under the name its messages build it by. */
public final class RawMessageInfo extends MessageSchemaInfo {
    public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
