/*
 * Represents the two boolean formula constants as shared tokens that also serve as evaluated
 * values. The abstract base handles measuring, text rendering, parsing hooks and equality.
 * TrueValue and FalseValue supply the emitted bytes, the number and string conversions, and the
 * object form. measure reserves two bytes so that the later write call, which emits type code 29
 * and then 1 or 0, fits the space counted. matches compares by reference, so comparisons depend on
 * the TRUE and FALSE instances being the ones in use.
 */
package unnamed;

public abstract class BooleanValue2 extends AbstractEvalNode implements FormulaToken
{
    /**
     * Shared instances; because matches uses ==, a separately constructed TrueValue does not match
     * TRUE.
     */
    public static BooleanValue2 TRUE = new TrueValue(null);
    public static BooleanValue2 FALSE = new FalseValue(null);

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public FormulaToken measure(char[] formula, FormulaParser2 parser, CodeWriter writer) {
        // Two bytes: the type code 29 and the 0 or 1 payload that write emits.
        writer.offset += 2;
        return this;
    }

    @Override
    public byte getTypeCode() {
        return (byte) 29;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean matches(Value cond) {
        // Reference comparison, so only the very same instance matches.
        return this == cond;
    }

    @Override
    public void appendTo(StringBuilder buffer, FormulaTextRenderer context) {
        // Without a renderer the fixed words TRUE and FALSE are used; with one, the renderer
        // chooses the text.
        buffer.append(null == context ? isTrue() ? "TRUE" : "FALSE" : context.boolText(isTrue()));
    }

    @Override
    public boolean addChild(FormulaToken t, FormulaParser2 parser) {
        // Reports through the parser and returns false, so a boolean constant stays childless.
        parser.error("Simple bool should not have child.");
        return false;
    }

    @Override
    public BooleanValue2 toBoolean(EvalContext context) {
        return this;
    }

    @Override
    public void appendTo(StringBuilder buffer) {
        buffer.append(this);
    }

    @Override
    public FormulaToken resolve(char[] formula, FormulaParser2 parser) {
        return this;
    }

    @Override
    public void appendFormula(char[] formula, FormulaParser2 parser, StringBuilder rev) {
        rev.append((Object) this);
    }

    @Override
    public String getText(FormulaTextRenderer context) {
        return null == context ? isTrue() ? "TRUE" : "FALSE" : context.boolText(isTrue());
    }

    @Override
    public Value toValue(char[] formula, FormulaParser2 parser) {
        return this;
    }

    public abstract boolean isTrue();

    public static class TrueValue extends BooleanValue2 {
        public TrueValue(AccessTag tag) {
        }

        @Override
        public IntNode toNumber(EvalContext ctx, int requireType) {
            // The cast keeps only the low 8 bits of requireType; TRUE_NUMBER is returned when the
            // value-2 bit is set there or the options convert booleans, otherwise null. Example:
            // requireType 2 gives 2 & 2 = 2, so TRUE_NUMBER is returned whatever the options say.
            if ((((byte) requireType) & 2) == 0 && !ctx.options.convertsBooleans()) {
                return null;
            }
            return IntNode.TRUE_NUMBER;
        }

        @Override
        public Object getObject() {
            return Config2.trueValue;
        }

        @Override
        public FormulaToken write(char[] formula, FormulaParser2 parser, CodeWriter writer) {
            byte[] buffer = writer.bytes;
            // Type code 29 then payload 1; this must stay in step with the two bytes counted by
            // measure.
            buffer[writer.offset++] = 29;
            buffer[writer.offset++] = 1;
            return this;
        }

        @Override
        public StringValue toStringValue(EvalContext ctx) {
            return StringValue.TRUE_TEXT;
        }

        public String toString() {
            return "TRUE";
        }

        @Override
        public boolean isTrue() {
            return true;
        }
    }

    public static class FalseValue extends BooleanValue2 {
        public FalseValue(AccessTag tag) {
        }

        @Override
        public IntNode toNumber(EvalContext ctx, int requireType) {
            // Same rule as TrueValue: null unless the value-2 bit of the low byte is set or the
            // options convert booleans.
            if ((((byte) requireType) & 2) == 0 && !ctx.options.convertsBooleans()) {
                return null;
            }
            return IntNode.FALSE_NUMBER;
        }

        @Override
        public Object getObject() {
            return Config2.falseValue;
        }

        @Override
        public FormulaToken write(char[] formula, FormulaParser2 parser, CodeWriter writer) {
            byte[] buffer = writer.bytes;
            // Payload 0 is what tells FALSE apart from TRUE after the shared type code 29.
            buffer[writer.offset++] = 29;
            buffer[writer.offset++] = 0;
            return this;
        }

        @Override
        public StringValue toStringValue(EvalContext ctx) {
            return StringValue.FALSE_TEXT;
        }

        public String toString() {
            return "FALSE";
        }

        @Override
        public boolean isTrue() {
            return false;
        }
    }
}
