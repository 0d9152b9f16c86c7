/*
 * Holds one packed array of node visibility bits, which is null until assigned.
 */
package unnamed;

/**
 * State shared by the contexts of one calculation run (EvalContext.state): the visibility of the
 * expression nodes, two bits per node once looked up (the high bit marks it known).
 */
public class EvalState {
    public byte[] visibilityBits;
}
