package unnamed;

/** A one-operand token: 18 unary plus, 19 minus, 20 percent, 21 parentheses (the token codes). */
public class UnaryNode implements FormulaToken {
    public final byte code;
    public FormulaToken operand;

    public UnaryNode(byte code) {
        this.code = code;
    }

    @Override
    public byte getTypeCode() {
        return code;
    }

    @Override
    public boolean isOperator() {
        return true;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        if (operand != null) {
            parser.error("An operator of one operand got two.");
            return false;
        }
        operand = child;
        return true;
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        operand = operand.resolve(text, parser);
        return operand == null ? null : this;
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        operand = operand.measure(text, parser, writer);
        writer.offset++;
        return this;
    }

    /** The operand's code, then the operator. */
    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        operand = operand.write(text, parser, writer);
        writer.bytes[writer.offset++] = code;
        return this;
    }

    /** -x evaluates as 0 - x and x% as x / 100; + and parentheses leave the operand as it is. */
    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        Value value = operand.toValue(text, parser);
        if (code != 19 && code != 20) {
            return value;
        }
        BinaryExpr node = BinaryExpr.newOperator((byte) (code == 19 ? 4 : 6));
        node.left = code == 19 ? IntNode.ZERO : value;
        node.right = code == 19 ? value : new IntNode(100.0);
        return node;
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        if (code == 18) {
            out.append('+');
        } else if (code == 19) {
            out.append('-');
        } else if (code == 21) {
            out.append('(');
        }
        operand.appendFormula(text, parser, out);
        if (code == 20) {
            out.append('%');
        } else if (code == 21) {
            out.append(')');
        }
    }

    @Override
    public void appendTo(StringBuilder out) {
        out.append(code == 18 ? "+" : code == 19 ? "-" : code == 21 ? "(" : "");
        operand.appendTo(out);
        out.append(code == 20 ? "%" : code == 21 ? ")" : "");
    }
}
