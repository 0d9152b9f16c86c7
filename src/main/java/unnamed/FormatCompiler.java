/*
 * Single-method contract for compiling a number format code to a FormatPart.
 */
package unnamed;

/** Parses a number format code into its format part. */
public interface FormatCompiler {
    FormatPart parse(String code, boolean cached);
}
