/*
 * Holds the three parts as given; the objects array is kept, not copied, so later changes to it
 * show here.
 */
package unnamed;

/**
 * Schema of a message: its default instance, the encoded field description and the objects it
 * refers to.
 */
public class MessageSchemaInfo implements ResolvedType {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
