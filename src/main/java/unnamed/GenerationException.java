/*
 * Passes the message to the Jackson constructor along with the generator's out field.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerationException;

/** A value that can't be written as JSON, raised with the generator it was written to. */
public class GenerationException extends JsonGenerationException {
    public GenerationException(String msg, JsonGeneratorBase gen) {
        super(msg, gen.out);
    }
}
