package unnamed;

/** What a fill format hands out as its selected fill (see ChartFill.getSelection). */
public interface Selection {
}
