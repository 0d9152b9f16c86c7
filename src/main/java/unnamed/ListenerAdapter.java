/*
 * A Bridge.Base subtype that passes owner and handler unchanged to its superclass.
 */
package unnamed;

public final class ListenerAdapter extends Bridge.Base {
    public ListenerAdapter(Object owner, Object handler) {
        super(owner, handler);
    }
}
