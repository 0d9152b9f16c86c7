/*
 * A final MessageSchemaInfo that passes its three arguments straight to the base.
 */
package unnamed;

public final class RawMessageInfo2 extends MessageSchemaInfo {
    public RawMessageInfo2(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
