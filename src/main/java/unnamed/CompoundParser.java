/*
 * Builds the flat, in-order item list of a formula while its text is scanned. Operand characters
 * collect in the caller's StringBuilder, and every operator call first flushes that text as an
 * operand, so items keep the order of the text. Operator nodes carry their precedence in memToken
 * and a one-byte token code in bytes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Collects the items of a formula text in order: operands (type 0), binary operators (type 1,
 * memToken the precedence, bytes the operator code), unary signs (type 2), function calls (3),
 * array constants (4), groups (5) and percent signs (6).
 */
public class CompoundParser {
    public final ArrayList<CodeNode> nodes = new ArrayList<>();

    public int size() {
        return this.nodes.size();
    }

    public CodeNode get(int index) {
        return this.nodes.get(index);
    }

    public void addNode(CodeNode node) {
        this.nodes.add(node);
    }

    /** The text in buf becomes an operand. */
    public void flush(StringBuilder buf) {
        // Text that is empty after trimming adds no node, so spaces between operators leave no
        // operand behind.
        String text = buf.toString().trim();
        buf.setLength(0);
        if (!text.isEmpty()) {
            CodeNode node = new CodeNode();
            node.type = 0;
            node.name = text;
            this.nodes.add(node);
        }
    }

    public void addOperator(StringBuilder buf, String text, int precedence, Operator operator) {
        this.flush(buf);
        this.add(1, text, precedence, operator == null ? -1 : operator.code);
    }

    /** A sign after an operand is the binary + or -, else a unary sign. */
    public void addSign(StringBuilder buf, String text, boolean plus) {
        this.flush(buf);
        // After an operand, percent, group or call the sign is binary; at the start or after
        // another operator or sign it is unary, so in A1--B1 the second minus is unary. A unary
        // plus adds nothing.
        boolean binary = !this.nodes.isEmpty() && this.last().type != 1 && this.last().type != 2;
        if (binary) {
            this.add(1, text, 3, plus ? 0x03 : 0x04);
        } else if (!plus) {
            this.add(2, text, 6, 0x13);
        }
    }

    public void addPercent(StringBuilder buf) {
        this.flush(buf);
        this.add(6, "%", 7, 0x14);
    }

    public CodeNode last() {
        return this.nodes.get(this.nodes.size() - 1);
    }

    /** code: the token the item compiles to (0x03 add, 0x04 subtract, 0x13 minus, 0x14 percent), -1 for none. */
    public void add(int type, String text, int precedence, int code) {
        CodeNode node = new CodeNode();
        node.type = type;
        node.name = text;
        node.memToken = precedence;
        node.bytes = code < 0 ? null : new byte[] {(byte) code};
        this.nodes.add(node);
    }
}
