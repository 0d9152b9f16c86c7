/*
 * Callback that is handed a KeyRequest.Builder and changes it in place.
 */
package unnamed;

/** Sets fields of a KeyRequest being built. */
public interface ProtoConfigurator {
    void configure(KeyRequest.Builder builder);
}
