package unnamed;

/**
 * A number format part parsed from a pattern of digit signs, separators, percent and exponent.
 */
public abstract class DecimalFormatPattern extends Formatter2 {

    /**
     * Holds the scale, the fraction digit count and the decimal and exponent positions
     * of the parsed pattern.
     */
    public PatternState state;


    /*****************
     *  Conversion   *
     *****************/

    /**
     * Handles the received value according to the type.
     *
     * @param context The current context.
     * @param kind The kind of value.
     * @param value The data to convert.
     * @return The result with the formatted value.
     */
    @Override
    public FormulaResult evaluate(LogEvent context, int kind, Object value) {
        FormulaResult result = super.evaluate(context, kind, value);
        // Only type-7 results from the parent are filled in by this class.
        if (result.type != 7) {
            // Other results are returned unchanged.
            return result;
        }
        switch (kind) {
            case 3:
                applyBoolean(context, (Boolean) value, result);
                break;
            case 14:
                // Values are multiplied by state.scale first: with pattern "0%" the scale is 100,
                // so 0.25 becomes 25.
                applyValue(context, ((double) value) * state.scale, result);
                break;
            case 9:
                // Integers are handled as doubles.
                applyValue(context, ((int) value) * state.scale, result);
                break;
            case 16:
                applyValue(context, toSerialNumber((DateTimeValue) value) * state.scale, result);
                break;
            default:
                handleOther(value, result);
        }

        return result;
    }

    /**
     * Formats a number that has already been multiplied by the scale.
     */
    public abstract void applyValue(LogEvent context, double rawValue, FormulaResult result);

    /**
     * Adjusts a value that has been multiplied by the scale.
     *
     * @param value The scaled value.
     * @return The adjusted value, still scaled.
     */
    public abstract double unscaleValue(double value);

    /**
     * Scales the value, passes it through {@link #unscaleValue(double)} and scales it back.
     *
     * @param value The value to scale.
     * @return The resulting value.
     */
    @Override
    public double scaleValue(double value) {
        // With scale 0.001, 1500 enters unscaleValue as 1.5 and the result is divided back by
        // 0.001.
        double aux = unscaleValue(value * state.scale);
        return aux / state.scale;
    }


    /*****************
     *  Inspection   *
     *****************/

    @Override
    public int getPrecedence() {
        return 2;
    }

    @Override
    public int getType() {
        // PiecewiseFunction treats parts of types 2, 4 and 5 as instances of this class.
        return 2;
    }


    /*****************
     *  Construction  *
     *****************/

    @SuppressWarnings("WeakerAccess")
    public DecimalFormatPattern(ConverterContext context) {
        super(context);
    }

    /**
     * Copies digit signs, exponent signs, signs and separators as they are;
     * other characters are handled by the parent.
     *
     * @param source The raw string.
     * @param position The position in the source to read.
     * @param end The end of the string to read.
     * @param target The destination buffer for the consumed characters.
     * @return The position after the consumed characters.
     */
    @Override
    public int parseLiteral(char[] source, int position, int end, StringBuilder target) {
        char c = source[position];
        // '?' is absent here, so it goes to the parent like any other character.
        switch (c) {
            case '#':
            case '0':
                target.append(source[position]);
                return position + 1;

            case 'E':
            case 'e':
            case ',':
            case '+':
            case '-':
            case '.':
                target.append(source[position]);
                return position + 1;
        }
        return super.parseLiteral(source, position, end, target);
    }

    /**
     * Parses a number pattern into {@link #state}, copying it to the buffer and adding
     * the thousands grouping when the pattern uses it.
     */
    public void parsePattern(char[] source, int position, int end, StringBuilder buffer) {
        state = new PatternState();
        // Holds the buffer offset of each integer digit sign for grouping; the source span bounds
        // how many fit.
        int[] thousands = new int[end - position];
        // Scale of the integer part, kept while the fraction part is parsed.
        double integerScale = 1;
        boolean scalePercent = false;
        int fractionDigits = 0;
        int thousandSepPos = 0;
        boolean afterDecimal = false;
        int i = position;
        while (i < end) {
            char c = source[i];
            handled: {
                if (c != '#') {
                    if (c == '%') {
                        scalePercent = true;
                        break handled;
                    }
                    if (c == '(') {
                        state.addOption(8, true);
                        break handled;
                    }
                    // A comma right after a digit sign scales by 0.001 and is not copied, so "0,,"
                    // ends with scale 0.000001. A later digit sign resets the scale and sets
                    // option 4 instead, as in "#,##0".
                    if (c == ',') {
                        if (i > 0) {
                            char prev = source[i - 1];
                            if (prev == '#' || prev == '0' || prev == '?') {
                                // Each comma after a digit sign divides the value by a thousand.
                                i++;
                                state.scale *= 0.001;
                                for (; i < end && source[i] == ','; i++) {
                                    state.scale *= 0.001;
                                }
                                continue;
                            }
                        }
                        // A comma that does not follow a digit sign is copied as text.
                        break handled;
                    }
                    if (c != '?') {
                        if (c != 'E') {
                            if (c == '\\') {
                                // An escaped character is copied with its backslash.
                                buffer.append('\\');
                                // An escaped '(' still sets option 8; a trailing backslash is
                                // copied on its own.
                                if (++i < end) {
                                    if (source[i] == '(') {
                                        state.addOption(8, true);
                                    }
                                    buffer.append(source[i]);
                                    i++;
                                }
                                continue;
                            }
                            if (c != 'e') {
                                switch (c) {
                                    case '.':
                                        // Only the first decimal separator counts.
                                        if (state.decimalPosition < 0) {
                                            state.decimalPosition = (short) buffer.length();
                                            // The integer part's comma scale is set aside so
                                            // fraction digits can reset it.
                                            integerScale = state.scale;
                                            state.scale = 1.0;
                                            afterDecimal = true;
                                        }
                                        break;
                                    case '/':
                                        // A slash clears the percent scaling and stops counting
                                        // fraction digits.
                                        scalePercent = false;
                                        afterDecimal = false;
                                        break;
                                    case '0':
                                        // After a slash neither branch applies, so the '0' is
                                        // neither counted nor given a grouping offset.
                                        if (afterDecimal) {
                                            fractionDigits++;
                                            state.addOption(2, false);
                                        } else if (state.decimalPosition < 0) {
                                            state.addOption(1, false);
                                            if (state.scale < 1.0) {
                                                state.addOption(4, true);
                                            }
                                            thousands[thousandSepPos] = buffer.length();
                                            thousandSepPos++;
                                        }
                                        state.scale = 1.0;
                                        break;
                                    default:
                                        i = Formatter2.consumeChar(source, i, end, buffer);
                                        continue;
                                }
                                break handled;
                            }
                        }
                        // Everything after the exponent sign is consumed here.
                        state.exponentPosition = (short) buffer.length();
                        buffer.append(source[i]);
                        i++;
                        // Characters after the exponent sign are neither counted as fraction
                        // digits nor given grouping offsets.
                        while (i < end) {
                            i = Formatter2.consumeChar(source, i, end, buffer);
                        }
                        continue;
                    }
                }
                // The '#' and '?' digit signs.
                if (state.decimalPosition < 0) {
                    if (state.scale < 1.0) {
                        state.addOption(4, true);
                    }
                    thousands[thousandSepPos] = buffer.length();
                    thousandSepPos++;
                } else if (afterDecimal) {
                    fractionDigits++;
                }
                state.scale = 1.0;
            }
            buffer.append(source[i]);
            i++;
        }

        if (integerScale != 1) {
            // Trailing commas of the integer part still apply: "0,.00" ends with scale 0.001.
            state.scale *= integerScale;
        }

        if (scalePercent) {
            // Percent combines with commas: "0,%" gives 0.001 * 100 = 0.1.
            state.scale *= 100d;
        }

        // Stored as a byte, so counts above 127 wrap.
        state.fractionDigits = (byte) fractionDigits;

        if (state.hasGrouping()) {
            // thousandSepPos is the number of integer digit signs recorded.
            if (thousandSepPos >= 4) {
                // Put a separator before every third integer digit from the right.
                while (true) {
                    // Inserting from the right keeps the earlier offsets valid: seven digits get
                    // commas at offsets 4 and 1, giving "0,000,000".
                    thousandSepPos -= 3;
                    if (thousandSepPos <= 0) {
                        // This return also ends the method.
                        return;
                    }
                    buffer.insert(thousands[thousandSepPos], ',');
                }
            }
            // Short integer parts get a grouping prefix.
            String s = thousandSepPos != 1 ? thousandSepPos != 2 ? "#," : "#,#" : "#,##";
            // With no digit signs, thousands[0] is 0 and the prefix goes at the start of the
            // buffer.
            buffer.insert(thousands[0], s);
        }
    }

}
