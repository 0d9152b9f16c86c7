package unnamed;

/**
 * A Format Part that consists of several other Format Parts, which are used depending on some
 * ranges defined for each one.
 */
public class PiecewiseFunction extends Formatter2 {

    /**
     * The function parts for the corresponding ranges.
     */
    public FormatPart[] pieces;

    /**
     * The definition of the ranges where each function can be used.
     */
    public ScaleOption[] ranges;

    /**
     * The function part to use when the value is not in any of the ranges.
     */
    public FormatPart defaultPiece;

    /**
     * ranges[i] decides when pieces[i] applies, so ranges needs at least as many entries as
     * pieces.
     */
    public PiecewiseFunction(ConverterContext context, FormatPart[] pieces,
                             ScaleOption[] ranges, FormatPart defaultPiece) {
        super(context);
        this.pieces = pieces;
        this.ranges = ranges;
        this.defaultPiece = defaultPiece;
    }

    /*****************
     *  Inspection   *
     *****************/

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public int getPrecedence() {
        // Numbers and dates can be nested in several parts
        // so we just get the first number or date part we find.
        for (FormatPart piece : this.pieces) {
            // The first piece of type 2 to 5 wins, before the default is looked at.
            switch (piece.getType()) {
                case 2:
                case 3:
                case 4:
                case 5:
                    return piece.getPrecedence();
            }
        }
        // With no such piece, a default of type 2 to 5 is used, otherwise pieces[0]; an empty
        // pieces array throws here.
        FormatPart part;
        if (this.defaultPiece != null) {
            switch (this.defaultPiece.getType()) {
                case 2:
                case 3:
                case 4:
                case 5:
                    part = this.defaultPiece;
                    break;
                default:
                    part = this.pieces[0];
            }
        } else {
            // If nothing is set, the first one will be used.
            part = this.pieces[0];
        }
        return part.getPrecedence();
    }


    /*****************
     *  Conversion   *
     *****************/

    /**
     * Uses this function accordingly depending on the received value.
     *
     * @param context The current context.
     * @param kind The kind of value.
     * @param value The value to format.
     * @return The result with the formatted value.
     */
    @Override
    public FormulaResult evaluate(LogEvent context, int kind, Object value) {
        // Paths that return result hand back the shared result field, which the next call
        // overwrites.
        switch (kind) {
            // Strings that look like dates skip every piece and come back as text of type 1.
            case 18:
                // Strings that are dates are returned as text.
                String s = (String) value;
                if (DateSerialConverter.isDateValue(s)) {
                    result.reset();
                    result.set(1, ByteUtil2.toText(value));
                    break;
                } else {
                    // We consider it's a string.
                    FormatPart part = findSubFunction(context, kind, value);
                    if (part != null) {
                        // This is an override for an special case.
                        if (this.pieces.length == 3 && this.defaultPiece != null
                                && part.getType() == 1) {
                            return ((StringFormat) part).evaluateFlagged(context, kind, value, true);
                        }
                        return part.evaluate(context, kind, value);
                    } else {
                        return evaluateDefault();
                    }
                }
            case 16:
                DateTimeValue dtValue = (DateTimeValue) value;
                // Dates are matched against the ranges by serial number, in the context's date
                // system.
                double serialValue = DateSerialConverter.toSerialNumber(
                        dtValue, this.context.settings.dateSystem);
                FormatPart part = selectFunction(serialValue);
                if (part != null) {
                    if (part.getType() == 3) {
                        // Date parts take the date value directly.
                        return ((DateFormatPart) part).evaluateDate(context, dtValue, serialValue, true);
                    }
                    // Other parts get the serial number.
                    return evaluateChild(part, context, 14, serialValue);
                }
                // If there is no function defined, we just use the default.
                return evaluateDefault();
            case 14:
                return evaluateNumber(context, (Double) value);
            case 9:
                // Integers are handled as doubles.
                return evaluateNumber(context, (Integer) value);
            default:
                part = findSubFunction(context, kind, value);
                if (part != null) {
                    // Same three-piece override as for plain strings above.
                    if (this.pieces.length == 3 && this.defaultPiece != null
                            && part.getType() == 1) {
                        return ((StringFormat) part).evaluateFlagged(context, kind, value, true);
                    }
                    return part.evaluate(context, kind, value);
                } else {
                    return evaluateDefault();
                }
        }

        // Reached only for strings that are dates.
        return result;
    }

    /**
     * Passes the value through the scaling of the part chosen by its sign,
     * when that part is a number pattern.
     *
     * @param value The value to scale.
     * @return The resulting value.
     */
    @Override
    public double scaleValue(double value) {
        // Zero returns at once, without consulting any piece.
        if (value == 0) {
            return 0;
        }
        if (this.pieces.length < 2) {
            // With fewer than two parts the value is returned unchanged.
            return value;
        }
        FormatPart part;
        // Positive values use pieces[0] and negative values pieces[1].
        if (value > 0) {
            part = this.pieces[0];
        } else {
            part = this.pieces[1];
        }
        switch (part.getType()) {
            case 2:
            case 4:
            case 5:
                // Parts of types 2, 4 and 5 must be DecimalFormatPattern instances; other types
                // leave the value unchanged.
                DecimalFormatPattern decFunc = (DecimalFormatPattern) part;
                // Scale up, let the number part adjust the value, then scale back.
                double aux = decFunc.unscaleValue(value * decFunc.state.scale);
                // With scale 0.001, 1500 goes in as 1.5 and the adjusted result is divided back by
                // 0.001.
                value = aux / decFunc.state.scale;
                return value;
            default:
                return value;
        }
    }


    /*********************
     *  Implementations  *
     *********************/

    /**
     * Formats the received number (converted to double) by choosing the appropriate
     * sub-function.
     *
     * @param rawValue The value to format.
     * @return The formatted value.
     */
    public final FormulaResult evaluateNumber(LogEvent context, double rawValue) {
        FormatPart part;
        for (int i = 0; i < this.pieces.length; i++) {
            // The first matching range wins, so the order of ranges matters.
            if (this.ranges[i].matches(rawValue)) {
                part = this.pieces[i];
                // The sign is dropped before formatting, so -5 is passed as 5; only a lone piece
                // whose range kind is 6 keeps it.
                if (rawValue < 0.0d &&
                        (this.pieces.length != 1 ||
                        this.ranges[i].kind != 6)) {
                    rawValue = -rawValue;
                }
                return evaluateChild(part, context, 14, rawValue);
            }
        }
        // Use the default if we have it.
        if (this.defaultPiece != null) {
            // The default receives the value with its sign unchanged.
            part = this.defaultPiece;
            return evaluateChild(part, context, 14, rawValue);
        } else {
            // With no matching piece and no default, the result is empty text.
            return evaluateDefault();
        }
    }

    /**
     * Does evaluate the value using the child piece with sub-function
     *
     * @param part    The format part to use.
     * @param context The current context.
     * @param kind    The kind of value.
     * @param value   The value.
     * @return The result returned by the child evaluate.
     */
    public final FormulaResult evaluateChild(
            FormatPart part, LogEvent context, int kind, Object value) {
        // Type-1 parts always go through the flagged path with true.
        if (part.getType() == 1) {
            return ((StringFormat) part).evaluateFlagged(context, kind, value, true);
        } else {
            return part.evaluate(context, kind, value);
        }
    }

    /**
     * Returns the piece for a value of the given kind, or null when none matches and there is no
     * default.
     */
    public FormatPart findSubFunction(LogEvent context, int kind, Object value) {
        switch (kind) {
            case 3:
                // A set default piece takes precedence over the ranges.
                if (this.defaultPiece != null) {
                    return this.defaultPiece;
                }
                for (int i = 0; i < this.pieces.length; i++) {
                    if (this.ranges[i].matchesValue(kind, value, this.context.settings.dateSystem)) {
                        return pieces[i];
                    }
                }
                // defaultPiece is always null at this point, so an unmatched value yields null.
                return this.defaultPiece;
            case 14:
                // The value must be a Double here, or the cast throws ClassCastException.
                return selectFunction((double) value);
            case 9:
                return selectFunction((Integer) value);
            case 16:
                DateTimeValue dtValue = (DateTimeValue) value;
                double serialValue = DateSerialConverter.toSerialNumber(
                        dtValue, this.context.settings.dateSystem);
                for (int i = 0; i < this.pieces.length; i++) {
                    if (this.ranges[i].matches(serialValue)) {
                        return pieces[i];
                    }
                }
                // If there is no function defined with this date, we just use the default.
                return this.defaultPiece;
            // Without a default, kind 18 falls through to the range search below.
            case 18:
                // A set default piece takes precedence over the ranges.
                if (this.defaultPiece != null) {
                    return this.defaultPiece;
                }
                //noinspection fallthrough
            default:
                for (int i = 0; i < this.pieces.length; i++) {
                    if (this.ranges[i].matchesValue(kind, value, this.context.settings.dateSystem)) {
                        return pieces[i];
                    }
                }
                return this.defaultPiece;
        }
    }

    /**
     * Gets the first subfunction where the range matches a received value.
     *
     * @param value The value to find.
     * @return The function for this range.
     */
    @SuppressWarnings("WeakerAccess")
    public FormatPart selectFunction(double value) {
        for (int i = 0; i < this.pieces.length; i++) {
            if (this.ranges[i].matches(value)) {
                return this.pieces[i];
            }
        }
        // Null when no range matches and there is no default.
        return this.defaultPiece;
    }

    public final FormulaResult evaluateDefault() {
        // Also writes into the shared result, replacing any earlier content.
        result.reset();
        result.set(1, "");
        return result;
    }

}
