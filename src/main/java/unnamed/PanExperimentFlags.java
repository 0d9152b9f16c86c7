/*
 * Declares one static string flag, built with Flag.ofString and a fixed key.
 */
package unnamed;

public final class PanExperimentFlags {
    public static Flag<String> experimentId = Flag.ofString("gads:pan:experiment_id", "");
}
