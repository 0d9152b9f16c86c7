/*
 * Formula token for a one-operand operator that holds a single child and passes each parse phase
 * down to it before acting itself. The parser adds the operand with addChild, then resolve,
 * measure and write run over the tree in that order. measure counts one byte for the operator
 * after the operand's bytes, and write stores them in the same postfix order. toValue builds the
 * matching ExprNode, and appendFormula and appendTo print the token back as text.
 */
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
        // A second child is a parse error: the parser is told, false is returned and the first
        // operand is kept.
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
        // A null from the operand means it failed to resolve, and that failure passes up as null.
        return operand == null ? null : this;
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        operand = operand.measure(text, parser, writer);
        // One byte for the operator code, matching the byte that write stores after the operand.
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

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        ExprNode node;
        switch (code) {
            case 18:
                node = new ExprNode.PlusNode();
                break;
            case 19:
                node = new ExprNode.NegativeNode();
                break;
            case 20:
                node = new ExprNode.PercentNode();
                break;
            // Code 21, and any code not listed above, becomes a parenthesised node.
            default:
                node = new ExprNode.ParenNode();
                break;
        }
        node.operand = operand.toValue(text, parser);
        return node;
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        // Plus, minus and the opening parenthesis go before the operand; percent and the closing
        // parenthesis go after it, so code 20 over 50 prints 50%.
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
