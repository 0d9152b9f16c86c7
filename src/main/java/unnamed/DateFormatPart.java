package unnamed;

/**
 * A date or time format part. Its flags record which date and time fields the pattern shows
 * (CellWriter2.describeNode reads them). Subclasses fill the result that format prepares.
 */
public abstract class DateFormatPart extends Formatter2 {
    public int flags;

    public DateFormatPart(ConverterContext context) {
        super(context);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getPrecedence() {
        return 3;
    }

    /** True when any bit of mask is set. */
    public boolean hasFlag(int mask) {
        return (flags & mask) != 0;
    }

    /** Whether the pattern could be prepared; a part that cannot format dates says false. */
    public boolean isReady() {
        return true;
    }

    public boolean hasBracketTokens() {
        return false;
    }

    @Override
    public FormulaResult evaluate(LogEvent event, int kind, Object value) {
        if (kind == 16) {
            DateTimeValue date = (DateTimeValue) value;
            return format(event, date, toSerialNumber(date), true);
        }
        return super.evaluate(event, kind, value);
    }

    public FormulaResult evaluateDate(LogEvent event, DateTimeValue value, double serial, boolean adjust) {
        return format(event, value, serial, adjust);
    }

    /** Prepares the shared result as type 7 for the subclass to fill with the date's text. */
    public FormulaResult format(LogEvent event, DateTimeValue value, double serial, boolean adjust) {
        result.reset();
        result.type = 7;
        return result;
    }
}
