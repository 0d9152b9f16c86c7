package unnamed;

/** The tab stops of a phrase; kept with it and copied when the phrase is copied. */
public final class TabConfig {
}
