package unnamed;

/** How a chart view or scene is written out; callers make and pass it along. */
public class ExportOptions {
}
