/*
 * Describes one parsed format section. Callers read its type and precedence, then pass a value
 * kind and the value to evaluate, which returns a FormulaResult. getSection gives back the section
 * the part came from.
 */
package unnamed;

/**
 * One parsed section of a number format. Value kinds passed to evaluate: 3 boolean, 9 int,
 * 14 double, 16 date-time, 18 text.
 */
public interface FormatPart {

    /** 1 text, 2 number, 3 date, 6 piecewise (sections chosen by value ranges). */
    int getType();

    /** Which kind of value the part formats first when sections are combined. */
    int getPrecedence();

    FormulaResult evaluate(LogEvent context, int kind, Object value);

    /** The section this part was parsed from: its pattern and colour. */
    ConverterContext getSection();
}
