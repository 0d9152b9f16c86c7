/*
 * Formats a number as general-notation text that fits a digit budget, optionally wrapped in a
 * prefix and a suffix part. evaluate lets the base class run first and only continues when that
 * result has type 7. It then sends booleans and other values to their own handlers, and ints,
 * doubles and date-time serial numbers to formatDouble. formatDouble evaluates the affixes on the
 * absolute value and derives the budget from the cell width minus the affix text and the sign. It
 * then chooses plain or exponent notation by magnitude, using roundingThresholds and the three
 * string helpers below. Any path that cannot fit the value stores the event's error value instead
 * of text.
 */
package unnamed;

public class GeneralNumberFormatter extends Formatter2 {
    /**
     * Created only when the context asks for fixed digits. When present, it replaces all of
     * formatDouble's own digit-budget logic.
     */
    public DigitFormatter exponentFormatter;
    public char decimalSeparator;
    // Upper bounds for plain notation, indexed by the number of available digits.
    public static double[] roundingThresholds = new double[]{0.95,
            9.5,
            99.5,
            999.5,
            9999.5,
            99999.5,
            999999.5,
            9.9999995E06,
            9.99999995E07,
            9.999999995E08,
            9.9999999995E09,
            9.99999999995E10,
            9.999999999995E11,
            9.9999999999995E12,
            9.99999999999995E13,
            9.999999999999995E14,
            1E16};
    public boolean hasAffixes;
    public FormatPart prefix;
    public FormatPart suffix;
    /**
     * Set when an affix is a type 3 part whose rejectsNegative is true. Either flag makes every
     * negative value an error.
     */
    public boolean prefixNegates;
    public boolean suffixNegates;

    public GeneralNumberFormatter(ConverterContext ctx, Formatter2 prefixPart, Formatter2 suffxiPart) {
        super(ctx);
        this.decimalSeparator = this.context.settings.symbols.decimalSeparator;
        this.prefix = prefixPart;
        this.suffix = suffxiPart;
        this.hasAffixes = false;
        this.prefixNegates = false;
        this.suffixNegates = false;

        if (prefixPart != null) {
            this.hasAffixes = true;
            if (prefixPart.getType() == 3) {
                DateFormatPart numericPart = (DateFormatPart) prefixPart;
                if (numericPart.rejectsNegative()) {
                    this.prefixNegates = true;
                }
            }
        }

        if (suffxiPart != null) {
            this.hasAffixes = true;
            if (suffxiPart.getType() == 3) {
                DateFormatPart numericPart = (DateFormatPart) suffxiPart;
                if (numericPart.rejectsNegative()) {
                    this.suffixNegates = true;
                }
            }
        }

        if (ctx.fixedDigits > 0) {
            this.exponentFormatter = new DigitFormatter(ctx);
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getPrecedence() {
        return 0;
    }

    @Override
    public FormulaResult evaluate(LogEvent event, int variableType, Object value) {
        FormulaResult result = super.evaluate(event, variableType, value);

        // Any result of a type other than 7 from the base class is returned as it came.
        if (result.type != 7) {
            return result;
        }

        switch (variableType) {
            case 3:
                this.applyBoolean(event, (Boolean) value, result);
                break;
            case 9:
                // Integers take the double path, so 5 and 5.0 format alike.
                this.formatDouble(event, (double) ((Integer) value).intValue(), result);
                break;
            case 14:
                this.formatDouble(event, ((Double) value).doubleValue(), result);
                break;
            case 16:
                this.formatDouble(event, this.toSerialNumber((DateTimeValue) value), result);
                break;
            default:
                this.handleOther(value, result);
        }

        return result;
    }

    public final void formatDouble(LogEvent event, double value, FormulaResult result) {
        int maxSignificantDigits;
        boolean isNegative = false;

        // The sign is removed here and put back as a leading '-' at the end. Affixes and digits
        // are always computed from the absolute value.
        if (value < 0) {
            value = -value;
            isNegative = true;
        }

        FormulaResult prefixResult = null;
        FormulaResult suffixResult = null;
        if (this.hasAffixes) {
            // A negative value is rejected before any affix is evaluated if either affix rejects
            // negatives.
            if (isNegative && (this.prefixNegates || this.suffixNegates)) {
                result.setError(event.errorValue);
                return;
            }

            if (this.prefix != null) {
                prefixResult = this.prefix.evaluate(event, 14, value);
                if (prefixResult.failed) {
                    result.setError(event.errorValue);
                    return;
                }
            }
            if (this.suffix != null) {
                suffixResult = this.suffix.evaluate(event, 14, value);
                if (suffixResult.failed) {
                    result.setError(event.errorValue);
                    return;
                }
            }
        }

        char[] digits;
        if (this.exponentFormatter != null) {
            digits = ByteUtil2.toNumberString(this.exponentFormatter.format(value, null)).toCharArray();
        } else {
            maxSignificantDigits = 11;
            // Without a cell width, the settings' default is used as it is. With one, the width's
            // count, less one place for a minus sign, replaces 11 only when it is 11 or less.
            if (event.cellWidth == null) {
                maxSignificantDigits = this.context.settings.defaultDigits;
            } else {
                String affixText = null;
                if (this.hasAffixes) {
                    StringBuilder affixVector = new StringBuilder();
                    if (prefixResult != null) {
                        affixVector.append(prefixResult.textAt(0, false));
                    }
                    if (suffixResult != null) {
                        affixVector.append(suffixResult.textAt(0, false));
                    }
                    affixText = ByteUtil2.toNumberString(affixVector);
                }
                // The affix text is passed so the count already excludes the room that the prefix
                // and suffix take. It is null when there are no affixes.
                int textLengthToReport = event.cellWidth.availableDigits(affixText);
                if (isNegative) {
                    --textLengthToReport;
                }
                if (textLengthToReport <= 11) {
                    maxSignificantDigits = textLengthToReport;
                }
            }

            // A budget of zero or less means nothing fits, as with a negative number in a
            // one-digit cell: 1 - 1 = 0.
            if (maxSignificantDigits < 1) {
                result.setError(event.errorValue);
                return;
            }

            String digitString = "0";
            if (value != 0) {
                if (value == 0) {
                    digitString = "0";
                } else if (value >= 9999.5) {
                    // The shortest exponent form, such as 1E+04, takes five characters, so smaller
                    // budgets make large values an error.
                    if (maxSignificantDigits < 5) {
                        digitString = null;
                    } else {
                        int integral = (int) Math.log10(value);
                        StringBuilder digitOutput = new StringBuilder(maxSignificantDigits);
                        int lengthToRemove;

                        // Exponent form keeps lengthToRemove digits after the first. Example:
                        // 123456789 with budget 8 reaches entry 8 (99999999.5), integral is 8,
                        // lengthToRemove is 2 and scale is 10^6. The value rounds to 123, which
                        // becomes 1.23E+08, exactly 8 characters.
                        if (value >= roundingThresholds[maxSignificantDigits]) {
                            lengthToRemove = maxSignificantDigits - (integral <= 99 ? 6 : 7);
                            double scalingFactor = Math.pow(10, lengthToRemove > 0 ? integral - lengthToRemove : integral);
                            digitOutput.append((long) (+0.5 + (value / scalingFactor)));
                            // A rounding carry leaves one digit too many, so the exponent is
                            // raised. Example: 999600000 with budget 8 rounds to 1000, integral
                            // becomes 9, and trimming yields 1E+09.
                            if (digitOutput.length() > (lengthToRemove > 0 ? lengthToRemove + 1 : 1)) {
                                ++integral;
                            }

                            this.trimTrailingZeros(digitOutput, 0);
                            this.appendExponent(digitOutput, integral);
                        } else {
                            // Plain form scales to budget minus 1 digits, leaving room for the
                            // separator. Example: 12345.678 with budget 11 gives integral 4 and
                            // scale 10^5. It rounds to 1234567800, trims to 12345678 and is split
                            // after five digits as 12345.678.
                            lengthToRemove = integral + 2;
                            double scalingFactor = 1.0D;
                            if (maxSignificantDigits > lengthToRemove) {
                                scalingFactor = Math.pow(10, maxSignificantDigits - lengthToRemove);
                            }
                            digitOutput.append((long) (scalingFactor * value + 0.5D));
                            int offset = maxSignificantDigits;
                            if (maxSignificantDigits >= lengthToRemove) {
                                --offset;
                            }
                            if (digitOutput.length() > offset) {
                                ++integral;
                            }

                            // Zeros are trimmed only from the fraction, never from the integer
                            // digits up to index integral.
                            this.trimTrailingZeros(digitOutput, integral);
                            if (digitOutput.length() > integral + 1) {
                                digitOutput.insert(integral + 1, this.decimalSeparator);
                            }
                        }
                        digitString = ByteUtil2.toNumberString(digitOutput);
                    }
                } else if (value < 1.0D) {
                    // Counts the places up to the first significant digit: 0.05 gives floor(log10)
                    // = -2, so leadingZeros is 2.
                    int leadingZeros = -((int) Math.floor(Math.log10(value)));
                    if (leadingZeros < maxSignificantDigits - 1) {
                        StringBuilder digitOutput = new StringBuilder(maxSignificantDigits);
                        // Budgets below 5, values with fewer than four leading zeros, and a budget
                        // of exactly 6 always use the 0.0... form here. Other cases may switch to
                        // exponent form.
                        if (maxSignificantDigits < 5 || leadingZeros < 4 || maxSignificantDigits == 6) {
                            this.appendZeroDecimal(digitOutput, leadingZeros);
                            int prefixLength = digitOutput.length();

                            // Example: 0.05 with budget 11 gives the prefix 0.0 and the digits
                            // round(10^9 * 0.05) = 50000000, which trim to 0.05.
                            digitOutput.append((long) (+0.5D + Math.pow(10, maxSignificantDigits - 2) * value));
                            // A carry adds one digit. For 0.0999999999, 100000000 loses one prefix
                            // zero and gives 0.1. With a single leading zero the whole 0 and
                            // separator go, so 0.99999999999 becomes 1.
                            if (digitOutput.length() - prefixLength > maxSignificantDigits - 1 - leadingZeros) {
                                if (leadingZeros > 1) {
                                    digitOutput.delete(prefixLength - 1, prefixLength);
                                    prefixLength -= 2;
                                } else {
                                    digitOutput.delete(0, 2);
                                    prefixLength = 0;
                                }
                            }
                            this.trimTrailingZeros(digitOutput, prefixLength);
                        } else {
                            String fractRep;
                            // With exactly four leading zeros, a value that rounds up to the next
                            // power of ten is written as 0.001-style text. Example: 0.000999 with
                            // budget 7 rounds to 100, giving 0.001.
                            if (leadingZeros == 4 && (fractRep = Long.toString((long) (+0.5D + Math.pow(10, maxSignificantDigits - 2) * value))).length() > maxSignificantDigits - 5) {
                                this.appendZeroDecimal(digitOutput, 3);
                                digitOutput.append(fractRep.charAt(0));
                            } else {
                                // Example: 0.00012345 with budget 11 uses scale 10^9, giving
                                // 123450, which trims to 12345. Five digits fall short of the 7
                                // needed to force exponent form, so the result is 0.00012345.
                                double scalingFactor = leadingZeros;
                                if (maxSignificantDigits > 6) {
                                    scalingFactor = leadingZeros + (maxSignificantDigits - 6);
                                }
                                digitOutput.append((long) (+0.5D + Math.pow(10, scalingFactor) * value));
                                boolean correctOmission = false;
                                if (digitOutput.length() > maxSignificantDigits - 5) {
                                    --leadingZeros;
                                    correctOmission = true;
                                }
                                this.trimTrailingZeros(digitOutput, 0);
                                if (correctOmission || digitOutput.length() >= maxSignificantDigits - leadingZeros) {
                                    this.appendExponent(digitOutput, -leadingZeros);
                                } else {
                                    String backupDigits = ByteUtil2.toNumberString(digitOutput);
                                    digitOutput.setLength(0);
                                    this.appendZeroDecimal(digitOutput, leadingZeros);
                                    digitOutput.append(backupDigits);
                                }
                            }
                        }
                        digitString = ByteUtil2.toNumberString(digitOutput);
                    } else if (maxSignificantDigits >= 5) {
                        StringBuilder digitOutput = new StringBuilder(maxSignificantDigits);
                        int exponentOffset = maxSignificantDigits - (leadingZeros <= 99 ? 6 : 7);
                        double scale = Math.pow(10, exponentOffset > 0 ? exponentOffset + leadingZeros : leadingZeros);
                        digitOutput.append((long) (+0.5D + scale * value));
                        if (digitOutput.length() > (exponentOffset > 0 ? exponentOffset + 1 : 1)) {
                            --leadingZeros;
                        }
                        this.trimTrailingZeros(digitOutput, 0);
                        this.appendExponent(digitOutput, -leadingZeros);
                        digitString = ByteUtil2.toNumberString(digitOutput);
                    }
                } else {
                    StringBuilder digitOutput;
                    // Entry n of roundingThresholds is where rounding to a whole number first
                    // needs more than n digits, so entry 5 is 99999.5. Example: 1234 with budget 3
                    // reaches entry 3 (999.5) and becomes an error.
                    if (value >= roundingThresholds[maxSignificantDigits]) {
                        digitString = null;
                    } else {
                        int prefixLength = 0;
                        // prefixLength is the number of integer digits minus one.
                        if (value >= 1000.0D) {
                            prefixLength = 3;
                        } else if (value >= 100.0D) {
                            prefixLength = 2;
                        } else if (value >= 10.0D) {
                            prefixLength = 1;
                        }

                        int fractOffset = prefixLength + 2;
                        double scale = 1.0D;
                        if (maxSignificantDigits > fractOffset) {
                            // Example: 3.14159 with budget 6 gives prefixLength 0 and scale 10^4.
                            // It rounds to 31416, and a separator after one digit gives 3.1416.
                            scale = Math.pow(10, maxSignificantDigits - prefixLength - 2);
                        }

                        digitOutput = new StringBuilder(maxSignificantDigits);
                        digitOutput.append((long) (+0.5D + scale * value));
                        // A carry adds an integer digit. Example: 9.99999 with budget 6 rounds to
                        // 100000, the separator moves one place right, and trimming leaves 10.
                        if (digitOutput.length() > (maxSignificantDigits >= fractOffset ? maxSignificantDigits - 1 : maxSignificantDigits)) {
                            ++prefixLength;
                        }
                        this.trimTrailingZeros(digitOutput, prefixLength);
                        if (digitOutput.length() > prefixLength + 1) {
                            digitOutput.insert(prefixLength + 1, this.decimalSeparator);
                        }
                        digitString = ByteUtil2.toNumberString(digitOutput);
                    }
                }

                if (digitString == null) {
                    result.setError(event.errorValue);
                    return;
                }
            }

            digits = digitString.toCharArray();
        }

        if (this.hasAffixes) {
            // maxSignificantDigits is reused here as the full output length: sign, prefix, digits
            // and suffix.
            maxSignificantDigits = (prefixResult != null && !prefixResult.isEmpty() ? prefixResult.chars.length : 0) + (isNegative ? 1 : 0) + digits.length + (suffixResult != null && !suffixResult.isEmpty() ? suffixResult.chars.length : 0);
            char[] formatted = new char[maxSignificantDigits];
            int offset = 0;
            // The minus sign comes before the prefix, not between the prefix and the digits.
            if (isNegative) {
                formatted[0] = '-';
                offset = 0 + 1;
            }

            if (prefixResult != null) {
                // mergeResult receives the offset where this part lands in the final text, counting
                // the sign.
                this.mergeResult(result, prefixResult, offset);
                if (!prefixResult.isEmpty()) {
                    System.arraycopy(prefixResult.chars, 0, formatted, offset, prefixResult.chars.length);
                    offset += prefixResult.chars.length;
                }
            }
            System.arraycopy(digits, 0, formatted, offset, digits.length);
            offset += digits.length;
            if (suffixResult != null) {
                this.mergeResult(result, suffixResult, offset);
                if (!suffixResult.isEmpty()) {
                    System.arraycopy(suffixResult.chars, 0, formatted, offset, suffixResult.chars.length);
                }
            }
            digits = formatted;
        } else if (isNegative) {
            maxSignificantDigits = digits.length + 1;
            char[] formatted = new char[maxSignificantDigits];
            formatted[0] = '-';
            System.arraycopy(digits, 0, formatted, 1, digits.length);
            digits = formatted;
        }

        result.type = 2;
        result.chars = digits;
    }

    /**
     * Scans back from the end and stops at the first non-zero or at decimalIndex, so characters up
     * to decimalIndex always stay. Example: 12345678900 with index 4 becomes 123456789.
     */
    public final void trimTrailingZeros(StringBuilder digitOutput, int decimalIndex) {
        int offsetPtr = digitOutput.length();
        while (--offsetPtr > decimalIndex && digitOutput.charAt(offsetPtr) == '0')
            continue;
        offsetPtr++;
        digitOutput.setLength(offsetPtr);
    }

    /**
     * Writes 0, the separator and index minus 1 more zeros. Index 3 gives 0.00; index 1 or less
     * gives just 0 and the separator.
     */
    public final void appendZeroDecimal(StringBuilder digitOutput, int index) {
        digitOutput.append('0');
        digitOutput.append(this.decimalSeparator);
        for (int i = 1; i < index; ++i) {
            digitOutput.append('0');
        }
    }

    /**
     * The separator goes after the first digit only when more digits follow, and the exponent
     * always has at least two digits. Digits 123 with exponent 8 give 1.23E+08; digit 5 with -12
     * gives 5E-12.
     */
    public final void appendExponent(StringBuilder digitOutput, int exponent) {
        if (digitOutput.length() > 1) {
            digitOutput.insert(1, this.decimalSeparator);
        }

        digitOutput.append("E");
        if (exponent >= 0) {
            digitOutput.append('+');
        } else {
            digitOutput.append('-');
            exponent = -exponent;
        }

        if (exponent < 10) {
            digitOutput.append('0');
        }

        digitOutput.append(exponent);
    }
}
