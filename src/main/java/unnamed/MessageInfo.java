/*
 * Adds nothing to MessageSchemaInfo; it only gives the same constructor under this name.
 */
package unnamed;

/** A message's schema info under the name its messages build it by. */
public final class MessageInfo extends MessageSchemaInfo {
    public MessageInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
