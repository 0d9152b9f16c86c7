package unnamed;

/** The number-format state of an ODS export; NumberFormatter keeps one and drops it on release. */
public class FormatContext {
}
