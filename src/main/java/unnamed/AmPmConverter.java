/*
 * Appends an am or pm marker to the output, choosing between the two texts given at construction
 * by the date's hour.
 */
package unnamed;

public class AmPmConverter extends PatternConverter {

	public String amText;
	public String pmText;

	public AmPmConverter(ConverterContext ctx, String name, String style, String amText, String pmText) {
		super(ctx, null, null);
		this.amText = amText;
		this.pmText = pmText;
	}


	@Override
	public void format(LogEvent event, DateTimeValue date, double precision, StringBuilder outputText) {
		// Hours 0 through 11 give amText, so hour 12 already gives pmText.
		outputText.append(date.getHour() < 12 ? amText : pmText);
	}

}
