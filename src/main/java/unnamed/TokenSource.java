/*
 * Takes Options tokens to process and resolves a name from Options.
 */
package unnamed;

public interface TokenSource {

    void process(Options rawToken);

    @Deprecated
    String resolveName(Options value);
}
