/*
 * Casts the argument to GeneratedMessage and calls invoke with NEW_MUTABLE_INSTANCE to get a new
 * instance. Any other argument type throws ClassCastException.
 */
package unnamed;

/** Maps a lite message's default instance to a new mutable instance of its type. */
public final class LiteValueMapper implements ValueMapper {
    @Override
    public Object apply(Object defaultInstance) {
        return ((GeneratedMessage<?, ?>) defaultInstance).invoke(GeneratedMessage.NEW_MUTABLE_INSTANCE, null, null);
    }
}
