package unnamed;

/** How words of a text are split at line ends; kept with a phrase and passed on to its chunks. */
public interface HyphenationRule {
}
