package unnamed;

/** Hands out an instance each time it is asked. */
public interface InstanceFactory extends Provider3<Object> {
    Object get();
}
