package unnamed;

/** Measures cell text for display. */
public interface TextMeasure
{
	/** How many copies of c fit in the cell after text (text may be null: the whole cell). */
	int countOf(String text, char c);

	/** How many copies of fill fit in the cell after text (text may be null: the whole cell). */
	int repeatCount(String text, String fill);
}
