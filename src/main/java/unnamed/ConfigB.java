package unnamed;

/** Second setting a PairedHolder is made with. */
public class ConfigB {
}
