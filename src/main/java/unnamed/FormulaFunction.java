/*
 * Builds function-call nodes for a parsed formula and encodes them as bytes. The static create
 * factory picks a subclass from a FunctionDef id. DeferredFunction holds a call whose name is not
 * yet resolved; its resolve turns it into a concrete node or reports an error through the parser.
 * Encoding takes two passes over one shared CodeWriter. First, measure advances code.offset by the
 * bytes a node will need and recurses into its arguments. Then write emits the argument bytes,
 * with the call's own bytes placed after them or, for IF, CHOOSE and IFERROR, between them as
 * jumps. While writing, nodes change the parser's mode and sharedFlag for their arguments and
 * restore them before choosing their trailing bytes.
 */
package unnamed;

/**
 * Base for every function-call token. Subclasses supply the name, the FunctionDef (or null) and
 * the byte layout. The shared code here handles text rendering, conversion to a FunctionNode tree
 * and the rejection of extra children.
 */
public abstract class FormulaFunction implements FormulaToken {
    /**
     * Argument tokens in call order. measure and write replace each entry with the node the
     * argument returns, so after a pass the array holds resolved nodes. A DeferredFunction built
     * from wrapUnresolved has this null until addChild sets it.
     */
    public FormulaToken[] args;

    public FormulaFunction() {
    }

    public FormulaFunction(FormulaToken[] args) {
        this.args = args;
    }

    /**
     * Maps a FunctionDef id to a specialized node, and any id not listed here to BuiltinFunction.
     * For example, id 4 gives a SumFunction and id 28 gives a LookupFunction. Id 63 sets
     * parser.rowFlag and then still yields a BuiltinFunction.
     */
    public static FormulaToken create(FunctionDef funcDef, FormulaToken[] args, FormulaParser2 parser) {
        switch (funcDef.getId()) {
            case 1:
                return new IfFunction(args);
            case 4:
                return new SumFunction(args);
            case 28:
                return new LookupFunction(args);
            case 29:
                return new IndexFunction(args);
            case 63:
            case 74:
            case 78:
            case 125:
            case 148:
            case 221:
            case 464:
                // The listed ids set this parser flag as a side effect of building the node. The
                // break then falls through to the generic BuiltinFunction below, so these ids get
                // no class of their own.
                parser.rowFlag = true;
                break;
            case 86:
                return new TypeFunction(args);
            case 100:
                return new ChooseFunction(args);
            case 480:
                return new IfErrorFunction(args);
        }
        // Reached for every id without a dedicated case, including the rowFlag ids above.
        return new BuiltinFunction(funcDef, args);
    }

    /**
     * Starts a call whose name is known only as a token. The returned node has null args until
     * addChild runs and resolves to a real function node later.
     */
    public static FormulaToken wrapUnresolved(FormulaToken formulaToken) {
        return new DeferredFunction(formulaToken);
    }

    /**
     * The byte array is held by reference, not copied. Changing it after this call changes what
     * the node writes.
     */
    public static FormulaToken fromBytes(byte[] bytes, int offset, int length, FormulaToken[] args) {
        return new RawBinaryFunction(bytes, offset, length, args);
    }

    /**
     * Only DeferredFunction overrides this, to report whether its argument list has been attached
     * yet.
     */
    public boolean isComplete() {
        return true;
    }

    public abstract FunctionDef getFunctionDef();

    public abstract void appendName(StringBuilder builder);

    /**
     * The default ignores the source characters and parser and renders the plain name.
     * WrappedFunction and DeferredFunction override it to render their name token against the
     * formula text.
     */
    public void appendNameWithContext(char[] formulaChars, FormulaParser2 parser, StringBuilder builder) {
        appendName(builder);
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public byte getTypeCode() {
        return -7;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        parser.error("Parsed function cannot attach another child");
        return false;
    }

    /**
     * Each argument is followed by a comma, and the last comma is then overwritten with ')'. For
     * example, SUM with arguments A1 and B2 first builds "SUM(A1,B2," and becomes "SUM(A1,B2)".
     * Null or empty args render as "()".
     */
    @Override
    public void appendTo(StringBuilder out) {
        appendName(out);
        if (args != null && args.length >= 1) {
            out.append('(');
            for (FormulaToken arg : args) {
                arg.appendTo(out);
                out.append(',');
            }
            out.setCharAt(out.length() - 1, ')');
        } else {
            out.append("()");
        }
    }

    @Override
    public FormulaToken resolve(char[] formulaChars, FormulaParser2 parser) {
        return this;
    }

    /**
     * Uses the same trailing-comma scheme as appendTo, but renders the name and each argument
     * through the source characters and parser, so tokens that point into the formula text print
     * their text.
     */
    @Override
    public void appendFormula(char[] formulaChars, FormulaParser2 parser, StringBuilder builder) {
        appendNameWithContext(formulaChars, parser, builder);
        if (args == null || args.length < 1) {
            builder.append("()");
            return;
        }
        builder.append('(');
        for (FormulaToken arg : args) {
            arg.appendFormula(formulaChars, parser, builder);
            builder.append(',');
        }
        builder.setCharAt(builder.length() - 1, ')');
    }

    @Override
    public Value toValue(char[] formulaChars, FormulaParser2 parser) {
        // Resolves first so that a DeferredFunction converts through the node it resolves to. A
        // null from resolve is passed on as null. When resolution yields a different node, the
        // conversion is delegated to it, and the cast expects every resolved result to be a
        // FormulaFunction.
        final FormulaFunction resolved = (FormulaFunction) resolve(formulaChars, parser);
        if (resolved == null) {
            return null;
        }
        if (resolved != this) {
            return resolved.toValue(formulaChars, parser);
        }
        // args must be non-null here. Every argument is converted in order, so child i of the
        // FunctionNode is argument i.
        final int numArgs = args.length;
        final Value[] childTokens = new Value[numArgs];
        if (numArgs > 0) {
            for (int i = 0; i < numArgs; i++) {
                childTokens[i] = args[i].toValue(formulaChars, parser);
            }
        }
        // Nodes without a FunctionDef (RawBinaryFunction and WrappedFunction) get one made from
        // their rendered name. A RawBinaryFunction therefore ends up with a definition named
        // UNKNOWNFUNCFROMBIN.
        if (getFunctionDef() != null) {
            return new FunctionNode(getKind(), getFunctionDef(), childTokens);
        } else {
            StringBuilder nameBuilder = new StringBuilder();
            appendNameWithContext(formulaChars, parser, nameBuilder);
            return new FunctionNode(getKind(), FunctionDef.createByName(ByteUtil2.toText(nameBuilder)), childTokens);
        }
    }

    /**
     * Renders through appendTo, without formula context, so name tokens print their own form
     * rather than source text.
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        appendTo(out);
        return ByteUtil2.toText(out);
    }

    @Override
    public abstract int getKind();

    /**
     * Function bytes kept by reference from an existing buffer. With no FunctionDef, toTokens
     * builds one from the name UNKNOWNFUNCFROMBIN.
     */
    public static class RawBinaryFunction extends FormulaFunction {
        /**
         * The node's bytes are the slice of data from start to start plus length, taken as-is from
         * the buffer passed to fromBytes.
         */
        public byte[] data;
        public int length;
        public int start;

        public RawBinaryFunction(byte[] bytes, int offset, int length, FormulaToken[] args) {
            super(args);
            this.data = bytes;
            this.start = offset;
            this.length = length;
        }

        @Override
        public FunctionDef getFunctionDef() {
            return null;
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("UNKNOWNFUNCFROMBIN");
        }

        /**
         * Reserves exactly the slice length for the node itself and then measures each argument.
         * This matches write, which emits the arguments and then that many copied bytes.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            code.offset += this.length;
            if (this.args.length > 0) {
                for (int i = 0; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].measure(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
            }
            return this;
        }

        /**
         * The arguments are written before the slice, so the copied bytes follow them in the
         * output. Any argument returning null aborts with null.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            if (this.args.length > 0) {
                for (int i = 0; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
            }
            // Copies the stored slice verbatim to the current write position and advances past it.
            System.arraycopy(this.data, this.start, code.bytes, code.offset, this.length);
            code.offset += this.length;
            return this;
        }

        /**
         * The kind is read from the first stored byte masked with 96, which keeps only the bits of
         * 32 and 64. For example, a first byte of 66 gives 66 & 96 = 64, and a first byte of 98
         * gives 96.
         */
        @Override
        public int getKind() {
            return this.data[this.start] & 255 & 96;
        }
    }

    /**
     * A call whose callee is itself a token, such as a name or a reference, rather than a known
     * definition. The output is the target's bytes, then the arguments, then a 4-byte trailer
     * whose count includes the target.
     */
    public static class WrappedFunction extends FormulaFunction {
        public FormulaToken target;

        public WrappedFunction(FormulaToken target, FormulaToken[] args) {
            super(args);
            this.target = target;
        }

        @Override
        public FunctionDef getFunctionDef() {
            return null;
        }

        @Override
        public void appendName(StringBuilder builder) {
            this.target.appendTo(builder);
        }

        @Override
        public void appendNameWithContext(char[] formulaChars, FormulaParser2 parser, StringBuilder builder) {
            this.target.appendFormula(formulaChars, parser, builder);
        }

        /**
         * The target is measured first and replaced by what it returns, since a null target
         * aborts. The 4 bytes added here are the trailer that write emits after the arguments.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            this.target = this.target.measure(formulaChars, parserContext, code);
            if (this.target == null) {
                return null;
            }
            code.offset += 4;
            if (this.args.length > 0) {
                for (int i = 0; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].measure(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
            }
            return this;
        }

        /**
         * Outside mode 96, the target and all arguments are written in mode 32, because the mode
         * is not reset between them. The caller's mode is restored before the trailer is chosen.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            byte b;
            // The caller's mode is saved here because the trailer's first byte depends on it: 98
            // when it was 96 and 66 otherwise.
            int exp_mode = parserContext.mode;
            if (exp_mode != 96) {
                parserContext.mode = 32;
            }
            this.target = this.target.write(formulaChars, parserContext, code);
            if (this.target == null) {
                return null;
            }
            if (this.args.length > 0) {
                for (int i = 0; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
            }
            parserContext.mode = exp_mode;
            if (exp_mode == 96) {
                b = 98;
            } else {
                b = 66;
            }
            code.bytes[code.offset++] = b;
            // The count byte includes the target as one extra operand. A call with two arguments
            // writes 3.
            code.bytes[code.offset++] = (byte) (this.args.length + 1);
            code.bytes[code.offset++] = -1;
            code.bytes[code.offset++] = 0;
            return this;
        }

        @Override
        public int getKind() {
            return 32;
        }
    }

    /**
     * TYPE is given its own encoding: one argument and a fixed 3-byte tail made of a class byte
     * followed by the id bytes 86 and 0.
     */
    public static class TypeFunction extends FormulaFunction {
        public TypeFunction(FormulaToken[] args) {
            super(args);
        }

        @Override
        public FunctionDef getFunctionDef() {
            return FunctionDef.byIndex(86);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("TYPE");
        }

        /**
         * The 3 bytes cover the class byte and the two id bytes, and they are added before the
         * single argument is measured. Only args[0] is visited, so any further arguments are
         * neither measured nor written.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            code.offset += 3;
            FormulaToken arg0 = this.args[0].measure(formulaChars, parserContext, code);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            return this;
        }

        /**
         * Outside mode 96, the argument is written in mode 64 with sharedFlag forced on. Both
         * values are restored afterwards so that the class byte sees the caller's own state.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            if (parserContext.mode != 96) {
                int exp_mode = parserContext.mode;
                parserContext.mode = 64;
                boolean sharedCtx = parserContext.sharedFlag;
                parserContext.sharedFlag = true;
                FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, code);
                if (arg0 == null) {
                    return null;
                }
                this.args[0] = arg0;
                parserContext.mode = exp_mode;
                parserContext.sharedFlag = sharedCtx;
                // Uses 97 only when the caller already had sharedFlag set, arrayFlag is set and
                // the caller asked for mode 64. For example, a caller in mode 32 always gets 65.
                if (sharedCtx && parserContext.arrayFlag && exp_mode == 64) {
                    code.bytes[code.offset++] = 97;
                } else {
                    code.bytes[code.offset++] = 65;
                }
            } else {
                // In mode 96 the argument inherits the caller's mode and flag unchanged, and the
                // class byte is always 97.
                FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, code);
                if (arg0 == null) {
                    return null;
                }
                this.args[0] = arg0;
                code.bytes[code.offset++] = 97;
            }
            // The id is written as 86 then 0, the same low-byte-then-high-byte layout
            // BuiltinFunction uses for def ids, which matches FunctionDef.byIndex(86).
            code.bytes[code.offset++] = 86;
            code.bytes[code.offset++] = 0;
            return this;
        }

        @Override
        public int getKind() {
            return 64;
        }
    }

    /**
     * INDEX is encoded with a variable-count 4-byte tail: a class byte, the argument count, and
     * the id bytes 29 and 0. Its first argument is written in a mode that depends on what that
     * argument resolves to.
     */
    public static class IndexFunction extends FormulaFunction {
        public IndexFunction(FormulaToken[] args) {
            super(args);
        }

        @Override
        public FunctionDef getFunctionDef() {
            return FunctionDef.byIndex(29);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("INDEX");
        }

        /**
         * The 4 bytes are the tail that write appends after all the arguments. Every argument is
         * measured in order.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            code.offset += 4;
            for (int i = 0; i < this.args.length; i++) {
                FormulaToken arg = this.args[i].measure(formulaChars, parserContext, code);
                if (arg == null) {
                    return null;
                }
                this.args[i] = arg;
            }
            return this;
        }

        /**
         * Outside mode 96, args[0] is resolved before it is written so that its kind can pick its
         * mode. The remaining arguments are written in mode 64, and sharedFlag is left as the
         * caller set it.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            int exp_mode = parserContext.mode;
            if (exp_mode != 96) {
                // Resolution happens here and not in measure, so a DeferredFunction in the first
                // slot turns into its concrete node before getKind is asked.
                FormulaToken arg0 = this.args[0].resolve(formulaChars, parserContext);
                if (arg0 == null) {
                    return null;
                }
                // A first argument of kind 32 keeps mode 32, and any other kind is written in mode
                // 96. For example, a resolved reference of kind 32 stays 32, while a SUM of kind
                // 64 gets mode 96.
                parserContext.mode = arg0.getKind() == 32 ? 32 : 96;
                FormulaToken written = arg0.write(formulaChars, parserContext, code);
                if (written == null) {
                    return null;
                }
                this.args[0] = written;
                // The row and column arguments, from index 1 on, are all written in mode 64.
                parserContext.mode = 64;
                for (int i = 1; i < this.args.length; i++) {
                    FormulaToken argN = this.args[i].write(formulaChars, parserContext, code);
                    if (argN == null) {
                        return null;
                    }
                    this.args[i] = argN;
                }
                parserContext.mode = exp_mode;
                // Switches the class byte to 98 when sharedFlag, arrayFlag and a caller mode of 64
                // coincide. Otherwise the byte is the caller's mode OR 2: mode 64 gives 66 and
                // mode 32 gives 34.
                if (parserContext.sharedFlag && parserContext.arrayFlag && exp_mode == 64) {
                    code.bytes[code.offset++] = 98;
                } else {
                    code.bytes[code.offset++] = (byte) (exp_mode | 2);
                }
            } else {
                // In mode 96 every argument, including the first, is written in the inherited
                // mode, and the class byte is always 98.
                for (int i = 0; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
                code.bytes[code.offset++] = 98;
            }
            // The count byte is the actual number of arguments, so INDEX with 2 or 3 arguments
            // writes 2 or 3.
            code.bytes[code.offset++] = (byte) this.args.length;
            code.bytes[code.offset++] = 29;
            code.bytes[code.offset++] = 0;
            return this;
        }

        @Override
        public int getKind() {
            return 32;
        }
    }

    /**
     * LOOKUP has the same 4-byte tail layout as INDEX, with id bytes 28 and 0. Its first argument
     * is written in mode 64, and the second and optional third are each written in a mode chosen
     * from their resolved kind.
     */
    public static class LookupFunction extends FormulaFunction {
        public LookupFunction(FormulaToken[] args) {
            super(args);
        }

        @Override
        public FunctionDef getFunctionDef() {
            return FunctionDef.byIndex(28);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("LOOKUP");
        }

        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            code.offset += 4;
            for (int i = 0; i < this.args.length; i++) {
                FormulaToken arg = this.args[i].measure(formulaChars, parserContext, code);
                if (arg == null) {
                    return null;
                }
                this.args[i] = arg;
            }
            return this;
        }

        /**
         * Outside mode 96, sharedFlag is raised only after args[0] is written, so the first
         * argument sees the caller's flag and the later ones see true. Mode and flag are restored
         * before the class byte is picked.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            byte b;
            int exp_mode = parserContext.mode;
            if (exp_mode != 96) {
                // The lookup value, args[0], is always written in mode 64 here.
                parserContext.mode = 64;
                FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, code);
                if (arg0 == null) {
                    return null;
                }
                this.args[0] = arg0;
                boolean sharedCtx = parserContext.sharedFlag;
                parserContext.sharedFlag = true;
                // Like INDEX's first argument, this is resolved so its kind can choose mode 32,
                // when the kind is 32, or mode 96 otherwise. The resolved node then replaces
                // args[1].
                FormulaToken resolved1 = this.args[1].resolve(formulaChars, parserContext);
                if (resolved1 == null) {
                    return null;
                }
                if (resolved1.getKind() == 32) {
                    b = 32;
                } else {
                    b = 96;
                }
                parserContext.mode = b;
                FormulaToken arg1 = resolved1.write(formulaChars, parserContext, code);
                if (arg1 == null) {
                    return null;
                }
                this.args[1] = arg1;
                // The third argument is optional. With only two arguments this block is skipped,
                // and the count byte later records 2.
                if (this.args.length > 2) {
                    FormulaToken resolved2 = this.args[2].resolve(formulaChars, parserContext);
                    if (resolved2 == null) {
                        return null;
                    }
                    if (resolved2.getKind() == 32) {
                        b = 32;
                    } else {
                        b = 96;
                    }
                    parserContext.mode = b;
                    FormulaToken arg2 = resolved2.write(formulaChars, parserContext, code);
                    if (arg2 == null) {
                        return null;
                    }
                    this.args[2] = arg2;
                }
                parserContext.mode = exp_mode;
                parserContext.sharedFlag = sharedCtx;
                // Unlike INDEX, the non-array case always writes 66 whatever the caller's mode, so
                // a caller in mode 32 still gets 66.
                if (sharedCtx && parserContext.arrayFlag && exp_mode == 64) {
                    code.bytes[code.offset++] = 98;
                } else {
                    code.bytes[code.offset++] = 66;
                }
            } else {
                // In mode 96 the two or three arguments are written unchanged in order, and the
                // class byte is 98.
                FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, code);
                if (arg0 == null) {
                    return null;
                }
                this.args[0] = arg0;
                FormulaToken arg1 = this.args[1].write(formulaChars, parserContext, code);
                if (arg1 == null) {
                    return null;
                }
                this.args[1] = arg1;
                if (this.args.length > 2) {
                    FormulaToken arg2 = this.args[2].write(formulaChars, parserContext, code);
                    if (arg2 == null) {
                        return null;
                    }
                    this.args[2] = arg2;
                }
                code.bytes[code.offset++] = 98;
            }
            code.bytes[code.offset++] = (byte) this.args.length;
            code.bytes[code.offset++] = 28;
            code.bytes[code.offset++] = 0;
            return this;
        }

        @Override
        public int getKind() {
            return 32;
        }
    }

    /**
     * CHOOSE is written with jumps so that each choice can be skipped. After the index argument
     * comes a header, then a table with one short per argument. Each choice is followed by a jump
     * to the end, and a 4-byte tail holding the count and id 100 closes the call.
     */
    public static class ChooseFunction extends FormulaFunction {
        /**
         * Set by measure to the byte span from just after args[0] to the end of the call, and -1
         * until then. write uses it to place the end-jump target before the choices are written,
         * or computes it itself when measure did not run.
         */
        public int jumpLength = -1;

        public ChooseFunction(FormulaToken[] args) {
            super(args);
        }

        @Override
        public FunctionDef getFunctionDef() {
            return FunctionDef.byIndex(100);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("CHOOSE");
        }

        /**
         * The node's own overhead is 4 header bytes, 2 table bytes per argument and 4 bytes per
         * argument for the jumps and tail. With n = 3 (an index and two choices) that is 4 + 6 +
         * 12 = 22 bytes on top of the argument bytes.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            FormulaToken arg0 = this.args[0].measure(formulaChars, parserContext, code);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            // baseOffset marks the end of args[0], so jumpLength covers the header, table,
            // choices, jumps and tail but not the index argument.
            int baseOffset = code.offset;
            for (int i = 1; i < this.args.length; i++) {
                FormulaToken arg = this.args[i].measure(formulaChars, parserContext, code);
                if (arg == null) {
                    return null;
                }
                this.args[i] = arg;
            }
            // The total matches write's layout. The header takes 2 bytes plus a 2-byte count, the
            // table takes 2n bytes, each of the n-1 choices adds 4 jump bytes, and the tail adds
            // 4. That gives 4 + 2n + 4(n-1) + 4, which equals 4 + 2n + 4n.
            code.offset = code.offset + 4 + (this.args.length << 1) + (this.args.length << 2);
            this.jumpLength = code.offset - baseOffset;
            return this;
        }

        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            // The index argument is written in mode 64 unless the caller is in mode 96. The
            // choices after it are switched to mode 32 further down.
            int exp_mode = parserContext.mode;
            if (exp_mode != 96) {
                parserContext.mode = 64;
            }
            FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, code);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            // The header is the bytes 25 and 4 followed by a short holding the number of choices,
            // which is args.length - 1. For example, CHOOSE(i,a,b) stores 2.
            code.bytes[code.offset++] = 25;
            code.bytes[code.offset++] = 4;
            ByteUtil2.writeShort(code.bytes, code.offset, (short) (this.args.length - 1));
            code.offset += 2;
            // jump table: one short per argument, filled in as each choice is written
            int tableOffset = code.offset;
            code.offset += this.args.length << 1;
            // The first table entry holds the table's own size in bytes, 2n. Entry i, for i from
            // 1, is filled after choice i with the offset, measured from the table start, of the
            // end of that choice's jump.
            ByteUtil2.writeShort(code.bytes, tableOffset, (short) (this.args.length << 1));
            if (exp_mode != 96) {
                parserContext.mode = 32;
            }
            // Every choice is written with sharedFlag forced on. The caller's flag is restored
            // after the loop and then decides whether the class byte switches to 96.
            boolean sharedCtx = parserContext.sharedFlag;
            parserContext.sharedFlag = true;
            // Without a prior measure the end position is unknown, so each jump's position is
            // recorded and patched afterwards. With a prior measure, jumpLength already fixes the
            // target and each jump is written directly.
            if (this.jumpLength < 0) {
                int[] jumpPositions = new int[(this.args.length - 1)];
                for (int i = 1; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                    code.bytes[code.offset++] = 25;
                    code.bytes[code.offset++] = 8;
                    jumpPositions[i - 1] = code.offset;
                    code.offset += 2;
                    // For example, with n = 3 and a 3-byte first choice, the table spans 6 bytes,
                    // and the choice plus its 4 jump bytes end at table + 13, so entry 1 stores
                    // 13.
                    ByteUtil2.writeShort(code.bytes, tableOffset + (i << 1), (short) (code.offset - tableOffset));
                }
                // the end position is only known now, so patch the pending jumps
                this.jumpLength = (code.offset - tableOffset) + 8;
                // tableOffset plus jumpLength lands 4 bytes past the end of the tail, because the
                // table starts 4 bytes after baseOffset. endJump is therefore the end of the call
                // minus 3, and each pending short stores endJump minus its own position.
                int endJump = (tableOffset + this.jumpLength) - 7;
                for (int jumpPos : jumpPositions) {
                    ByteUtil2.writeShort(code.bytes, jumpPos, (short) (endJump - jumpPos));
                }
            } else {
                // Correct only if the measure that set jumpLength saw the same byte sizes for the
                // choices that this write emits. Otherwise every end jump is off by the
                // difference.
                int endJump = (tableOffset + this.jumpLength) - 7;
                for (int i = 1; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                    code.bytes[code.offset++] = 25;
                    code.bytes[code.offset++] = 8;
                    // The value is the distance from this jump's own short to endJump, the same
                    // result the patched branch computes after the fact.
                    ByteUtil2.writeShort(code.bytes, code.offset, (short) (endJump - code.offset));
                    code.offset += 2;
                    ByteUtil2.writeShort(code.bytes, tableOffset + (i << 1), (short) (code.offset - tableOffset));
                }
            }
            parserContext.mode = exp_mode;
            parserContext.sharedFlag = sharedCtx;
            // The class byte is the caller's mode OR 2, with mode 64 raised to 96 under shared and
            // array context. For example, mode 64 without arrayFlag gives 66, and with both flags
            // set gives 98.
            if (sharedCtx && parserContext.arrayFlag && exp_mode == 64) {
                exp_mode = 96;
            }
            code.bytes[code.offset++] = (byte) (exp_mode | 2);
            code.bytes[code.offset++] = (byte) this.args.length;
            code.bytes[code.offset++] = 100;
            code.bytes[code.offset++] = 0;
            return this;
        }

        @Override
        public int getKind() {
            return 32;
        }
    }

    /**
     * SUM has two encodings. With several arguments it uses the ordinary 4-byte tail with id 4.
     * With exactly one argument it appends the 4 bytes 25, 16, 0, 0 instead, so both forms occupy
     * 4 bytes and measure need not tell them apart.
     */
    public static class SumFunction extends FormulaFunction {
        public SumFunction(FormulaToken[] args) {
            super(args);
        }

        @Override
        public FunctionDef getFunctionDef() {
            return FunctionDef.byIndex(4);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("SUM");
        }

        /**
         * args[0] is visited before the 4 bytes are added and the other arguments after, but since
         * only the total advance matters the order does not change the result.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            FormulaToken arg0 = this.args[0].measure(formulaChars, parserContext, code);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            code.offset += 4;
            if (this.args.length > 1) {
                for (int i = 1; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].measure(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
            }
            return this;
        }

        /**
         * Every argument is written with sharedFlag forced on and, outside mode 96, in mode 32.
         * Both are restored before returning.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            byte b;
            int exp_mode = parserContext.mode;
            boolean sharedCtx = parserContext.sharedFlag;
            parserContext.sharedFlag = true;
            // The multi-argument form records the argument count in the tail, with class byte 98
            // in mode 96 and 66 otherwise.
            if (this.args.length > 1) {
                if (exp_mode != 96) {
                    parserContext.mode = 32;
                }
                for (int i = 0; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
                if (exp_mode == 96) {
                    b = 98;
                } else {
                    b = 66;
                }
                code.bytes[code.offset++] = b;
                code.bytes[code.offset++] = (byte) this.args.length;
                code.bytes[code.offset++] = 4;
                code.bytes[code.offset++] = 0;
            } else {
                // A single argument gets the fixed 4-byte form and no count byte, for example
                // SUM(A1:A9) becomes the range bytes followed by 25, 16, 0, 0.
                if (exp_mode != 96) {
                    parserContext.mode = 32;
                }
                FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, code);
                if (arg0 == null) {
                    return null;
                }
                this.args[0] = arg0;
                code.bytes[code.offset++] = 25;
                code.bytes[code.offset++] = 16;
                code.bytes[code.offset++] = 0;
                code.bytes[code.offset++] = 0;
            }
            parserContext.mode = exp_mode;
            parserContext.sharedFlag = sharedCtx;
            return this;
        }

        @Override
        public int getKind() {
            return 64;
        }
    }

    /**
     * IFERROR is written in one of two layouts. In legacy mode the call goes through a function
     * reference named by the string "_xlfn.IFERROR", with a 4-byte tail counting 3 operands.
     * Otherwise the second argument is preceded by a length header and followed by a jump, and the
     * call ends in a 3-byte fixed-arity tail.
     */
    public static class IfErrorFunction extends FormulaFunction {
        /**
         * The reference token must be written before either argument, because in legacy mode the
         * tail counts it as the first of its 3 operands.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter codeWriter) {
            if (parserContext.legacyMode) {
                new AddInFunctionRef("_xlfn.IFERROR").writeTo(formulaChars, parserContext, codeWriter);
            }
            // The value argument is written in mode 64 with sharedFlag forced on. The flag is
            // restored right after it, so the fallback argument sees the caller's flag but still
            // mode 64.
            int exp_mode = parserContext.mode;
            if (exp_mode != 96) {
                parserContext.mode = 64;
            }
            boolean sharedCtx = parserContext.sharedFlag;
            parserContext.sharedFlag = true;
            FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, codeWriter);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            parserContext.sharedFlag = sharedCtx;
            // In legacy mode the second argument is written with no header or jump. Its returned
            // node is not stored back into args.
            if (parserContext.legacyMode) {
                if (this.args[1].write(formulaChars, parserContext, codeWriter) == null) {
                    return null;
                }
            } else {
                // The bytes 25 and -128 are followed by a 2-byte slot that is filled once the
                // fallback argument's size is known.
                codeWriter.bytes[codeWriter.offset++] = 25;
                codeWriter.bytes[codeWriter.offset++] = -128;
                int ifErrorOffset = codeWriter.offset;
                codeWriter.offset += 2;
                FormulaToken arg1 = this.args[1].write(formulaChars, parserContext, codeWriter);
                if (arg1 == null) {
                    return null;
                }
                this.args[1] = arg1;
                // The stored length counts only the fallback argument's bytes, excluding the
                // 2-byte slot itself. For example, a 5-byte fallback stores 5.
                ByteUtil2.writeShort(codeWriter.bytes, ifErrorOffset, (short) ((codeWriter.offset - ifErrorOffset) - 2));
                codeWriter.bytes[codeWriter.offset++] = 25;
                codeWriter.bytes[codeWriter.offset++] = 8;
                codeWriter.bytes[codeWriter.offset++] = 2;
                codeWriter.bytes[codeWriter.offset++] = 0;
            }
            parserContext.mode = exp_mode;
            // The class choice differs from IF and CHOOSE. Shared and array context selects 96
            // whatever the caller's mode was, and otherwise a caller mode of 32 is raised to 64.
            if (sharedCtx && parserContext.arrayFlag) {
                exp_mode = 96;
            } else if (exp_mode == 32) {
                exp_mode = 64;
            }
            // In legacy mode the tail has the variable-count shape: class OR 2, a count of 3 (the
            // reference plus two arguments), then -1 and 0.
            if (parserContext.legacyMode) {
                codeWriter.bytes[codeWriter.offset++] = (byte) (exp_mode | 2);
                codeWriter.bytes[codeWriter.offset++] = 3;
                codeWriter.bytes[codeWriter.offset++] = -1;
                codeWriter.bytes[codeWriter.offset++] = 0;
            } else {
                // The bytes -32 and 1 are the low and high bytes of 480, the id from
                // getFunctionDef. This follows the same layout BuiltinFunction writes for
                // fixed-arity calls, after the class OR 1.
                codeWriter.bytes[codeWriter.offset++] = (byte) (exp_mode | 1);
                codeWriter.bytes[codeWriter.offset++] = -32;
                codeWriter.bytes[codeWriter.offset++] = 1;
            }
            return this;
        }

        public IfErrorFunction(FormulaToken[] args) {
            super(args);
        }

        @Override
        public FunctionDef getFunctionDef() {
            return FunctionDef.byIndex(480);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("IFERROR");
        }

        /**
         * Both arguments are measured first, then the node's own bytes are added.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            FormulaToken arg0 = this.args[0].measure(formulaChars, parserContext, code);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            FormulaToken arg1 = this.args[1].measure(formulaChars, parserContext, code);
            if (arg1 == null) {
                return null;
            }
            this.args[1] = arg1;
            // The non-legacy 11 bytes are traced as 4 for the header and slot, 4 for the jump
            // block and 3 for the tail. In legacy mode, the 9 bytes include the 4-byte tail.
            code.offset = !parserContext.legacyMode ? code.offset + 11 : code.offset + 9;
            return this;
        }

        @Override
        public int getKind() {
            return 64;
        }
    }

    /**
     * IF writes the condition, then a conditional jump over the true branch, then the true branch
     * and a jump to the end, and then, with three arguments, the false branch and its own jump. It
     * closes with 3 and 0 and a 4-byte variable-count tail with id 1.
     */
    public static class IfFunction extends FormulaFunction {
        public IfFunction(FormulaToken[] args) {
            super(args);
        }

        @Override
        public FunctionDef getFunctionDef() {
            return FunctionDef.byIndex(1);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("IF");
        }

        /**
         * Three arguments cost 16 bytes of overhead and two cost 12. The 4 bytes after the
         * condition, 2 jump bytes, 2 slot bytes and the 4-byte tail make 12. A false branch adds 2
         * more slot bytes and another 25, 8 pair.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            FormulaToken arg0 = this.args[0].measure(formulaChars, parserContext, code);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            FormulaToken arg1 = this.args[1].measure(formulaChars, parserContext, code);
            if (arg1 == null) {
                return null;
            }
            this.args[1] = arg1;
            if (this.args.length > 2) {
                FormulaToken arg2 = this.args[2].measure(formulaChars, parserContext, code);
                if (arg2 == null) {
                    return null;
                }
                this.args[2] = arg2;
                // The four extra bytes over the two-argument case are the false branch's 2-byte
                // jump slot and its 25, 8 pair.
                code.offset += 16;
            } else {
                code.offset += 12;
            }
            return this;
        }

        /**
         * The condition is written in mode 64. Both branches are written in mode 32 with
         * sharedFlag forced on, and the caller's mode and flag are restored before the class byte
         * is picked.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            int b;
            int exp_mode = parserContext.mode;
            if (exp_mode != 96) {
                parserContext.mode = 64;
            }
            FormulaToken arg0 = this.args[0].write(formulaChars, parserContext, code);
            if (arg0 == null) {
                return null;
            }
            this.args[0] = arg0;
            // The bytes 25 and 2 are followed by the ifJump slot, which is filled only after the
            // true branch is written.
            code.bytes[code.offset++] = 25;
            code.bytes[code.offset++] = 2;
            int ifJump = code.offset;
            code.offset += 2;
            boolean sharedCtx = parserContext.sharedFlag;
            parserContext.sharedFlag = true;
            if (exp_mode != 96) {
                parserContext.mode = 32;
            }
            // In mode 96 the branches keep mode 96, because the switch to 32 applies only outside
            // it.
            FormulaToken arg1 = this.args[1].write(formulaChars, parserContext, code);
            if (arg1 == null) {
                return null;
            }
            this.args[1] = arg1;
            code.bytes[code.offset++] = 25;
            code.bytes[code.offset++] = 8;
            // The stored value is the distance from the start of the ifJump slot to just past the
            // 25, 8 pair after the true branch. For example, a 3-byte true branch gives 2 + 3 + 2
            // = 7.
            ByteUtil2.writeShort(code.bytes, ifJump, (short) (code.offset - ifJump));
            if (this.args.length > 2) {
                // falseJump sits directly after the true branch's 25, 8 pair. With only two
                // arguments no slot is reserved, and the 3 and 0 written below fill those two
                // bytes instead.
                int falseJump = code.offset;
                code.offset += 2;
                FormulaToken arg2 = this.args[2].write(formulaChars, parserContext, code);
                if (arg2 == null) {
                    return null;
                }
                this.args[2] = arg2;
                code.bytes[code.offset++] = 25;
                code.bytes[code.offset++] = 8;
                // The value is the false branch's size plus its slot and pair plus 3. For example,
                // a 3-byte false branch gives 2 + 3 + 2 + 3 = 10.
                ByteUtil2.writeShort(code.bytes, falseJump, (short) ((code.offset - falseJump) + 3));
            }
            // These two bytes close the last 25, 8 pair, which is the false branch's pair when
            // there are three arguments and the true branch's otherwise.
            code.bytes[code.offset++] = 3;
            code.bytes[code.offset++] = 0;
            parserContext.mode = exp_mode;
            parserContext.sharedFlag = sharedCtx;
            // A caller mode of 64 becomes 96 under shared and array context, and the class byte is
            // then that mode OR 2. For example, mode 64 with neither flag gives 66.
            if (sharedCtx && parserContext.arrayFlag && exp_mode == 64) {
                b = 96;
            } else {
                b = exp_mode;
            }
            code.bytes[code.offset++] = (byte) (b | 2);
            code.bytes[code.offset++] = (byte) this.args.length;
            code.bytes[code.offset++] = 1;
            code.bytes[code.offset++] = 0;
            return this;
        }

        @Override
        public int getKind() {
            return 32;
        }
    }

    /**
     * Used for every definition without a dedicated class. Depending on the id and legacy mode,
     * the call is written natively as class, optional count and 2 id bytes. Otherwise it goes
     * through an AddInFunctionRef or a NameToken followed by a 4-byte tail that counts that token
     * as an operand.
     */
    public static class BuiltinFunction extends FormulaFunction {
        public FunctionDef def;

        public BuiltinFunction(FunctionDef def, FormulaToken[] args) {
            super(args);
            this.def = def;
        }

        @Override
        public FunctionDef getFunctionDef() {
            return this.def;
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append(this.def.name);
        }

        /**
         * The size branches must stay in step with those in write, because write picks its path
         * from the same id tests. Native fixed-arity calls take 3 bytes (class and 2 id bytes),
         * and native variable calls take 4, adding a count byte.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            // Ids of 485 or more always take the reference path, and in legacy mode so do ids
            // above 476. For example, id 480 is native normally but goes through the reference in
            // legacy mode.
            if (this.def.getId() >= 485 || (parserContext.legacyMode && this.def.getId() > 476)) {
                code.offset += 9;
            } else if (this.def.getId() == 255 || (parserContext.legacyMode && this.def.getId() >= 384)) {
                code.offset += 11;
            } else if (this.def.signature.isFixedArity()) {
                code.offset += 3;
            } else {
                code.offset += 4;
            }
            if (this.args.length > 0) {
                for (int i = 0; i < this.args.length; i++) {
                    FormulaToken arg = this.args[i].measure(formulaChars, parserContext, code);
                    if (arg == null) {
                        return null;
                    }
                    this.args[i] = arg;
                }
            }
            return this;
        }

        /**
         * The name token, if any, is written before the arguments, so in the output it precedes
         * them. The tail then counts it as operand number args.length + 1.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            ArgTypeList argTypes;
            boolean isNative;
            boolean sharedCtx;
            // The reference name is "_xlfn." followed by the definition's name, so a definition
            // named FOO becomes "_xlfn.FOO".
            if (this.def.getId() >= 485 || (parserContext.legacyMode && this.def.getId() > 476)) {
                new AddInFunctionRef(MathStringHelpers.newBuilderWithString("_xlfn.").append(this.def.name).toString()).writeTo(formulaChars, parserContext, code);
                isNative = false;
            } else if (this.def.getId() == 255 || (parserContext.legacyMode && this.def.getId() >= 384)) {
                new NameToken(this.def.name).write(formulaChars, parserContext, code);
                isNative = false;
            } else {
                isNative = true;
            }
            // With no arguments the parser state is left untouched, and the tail is written with
            // the current mode.
            if (this.args.length > 0) {
                int exp_mode = parserContext.mode;
                if (exp_mode != 96) {
                    argTypes = this.def.signature;
                    sharedCtx = parserContext.sharedFlag;
                    // Outside mode 96, each argument is written in the class the signature gives
                    // for its position. Inside mode 96, all arguments inherit 96 unchanged.
                    for (int i = 0; i < this.args.length; i++) {
                        parserContext.mode = argTypes.getArgClass(i);
                        // An argument of class 32 raises sharedFlag when the caller had it off.
                        // Other classes see the caller's flag unchanged.
                        if (!sharedCtx && parserContext.mode == 32) {
                            parserContext.sharedFlag = true;
                        }
                        FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                        if (arg == null) {
                            return null;
                        }
                        this.args[i] = arg;
                        // Resetting after each argument keeps one argument's class from leaking
                        // into the next argument's flag.
                        parserContext.sharedFlag = sharedCtx;
                    }
                    parserContext.mode = exp_mode;
                } else {
                    for (int i = 0; i < this.args.length; i++) {
                        FormulaToken arg = this.args[i].write(formulaChars, parserContext, code);
                        if (arg == null) {
                            return null;
                        }
                        this.args[i] = arg;
                    }
                }
            }
            // By this point parserContext.mode has been restored to the caller's mode, so
            // resultClass starts from what the caller asked for.
            if (isNative) {
                // A caller in mode 32 takes the signature's return class, which is raised from 64
                // to 96 under shared and array context. A caller in mode 64 becomes 96 when it is
                // shared and either arrayFlag is set or the function returns 96. Mode 96 stays
                // as-is.
                int resultClass = parserContext.mode;
                if (resultClass == 32) {
                    resultClass = this.def.signature.getReturnClass();
                    if (parserContext.sharedFlag && parserContext.arrayFlag && resultClass == 64) {
                        resultClass = 96;
                    }
                } else if (resultClass == 64 && parserContext.sharedFlag && (parserContext.arrayFlag || this.def.signature.getReturnClass() == 96)) {
                    resultClass = 96;
                }
                // Fixed-arity calls mark the class with OR 1 and omit the count. Variable ones use
                // OR 2 and store the argument count.
                if (this.def.signature.isFixedArity()) {
                    code.bytes[code.offset++] = (byte) (resultClass | 1);
                } else {
                    code.bytes[code.offset++] = (byte) (resultClass | 2);
                    code.bytes[code.offset++] = (byte) this.args.length;
                }
                // The id is split into low and high bytes. For example, id 300 writes 44 and then
                // 1.
                int funcCode = this.def.getId();
                code.bytes[code.offset++] = (byte) (funcCode & 255);
                code.bytes[code.offset++] = (byte) (funcCode >> 8);
            } else {
                // The reference or name path uses the same 4-byte tail as WrappedFunction: 98 in
                // mode 96 and 66 otherwise, then args plus 1, -1 and 0.
                code.bytes[code.offset++] = (byte) (parserContext.mode == 96 ? 98 : 66);
                code.bytes[code.offset++] = (byte) (this.args.length + 1);
                code.bytes[code.offset++] = -1;
                code.bytes[code.offset++] = 0;
            }
            return this;
        }

        @Override
        public int getKind() {
            return this.def.signature.getReturnClass();
        }
    }

    /**
     * A call parsed before its name was checked. addChild attaches the arguments, and resolve
     * later turns the name token into a WrappedFunction or into the node create builds for a known
     * definition. Arity errors are reported through the parser as null returns.
     */
    public static class DeferredFunction extends FormulaFunction {
        /**
         * The token the call was parsed with. Its getTypeCode decides how resolve treats it: 28,
         * -1, or anything else.
         */
        public FormulaToken nameExpr;

        public DeferredFunction(FormulaToken nameExpr) {
            this.nameExpr = nameExpr;
        }

        /**
         * Each call builds a fresh node rather than caching one. Callers such as the argument
         * loops in this file store the returned node in place of this one.
         */
        @Override
        public FormulaToken resolve(char[] formulaChars, FormulaParser2 parserContext) {
            byte typeCode = this.nameExpr.getTypeCode();
            // Type code 28 is accepted only when it is the FormulaConsts.MISSING_NAME instance,
            // which is wrapped as-is. Any other such token is read as an ErrorToken and reported
            // with its error text.
            if (typeCode == 28) {
                if (this.nameExpr == FormulaConsts.MISSING_NAME) {
                    return new WrappedFunction(this.nameExpr, this.args);
                }
                parserContext.error(MathStringHelpers.newBuilderWithString("Invalid function name(").append(((FormulaConsts.ErrorToken) this.nameExpr).error.text).append(')'));
                return null;
            } else if (typeCode == -1) {
                // Type code -1 is a CellRef whose text in the formula is taken as the candidate
                // function name and looked up by name.
                String funcName = ((CellRef) this.nameExpr).readCellText(formulaChars);
                if (parserContext.pendingNullCheck) {
                    throw null;
                }
                FunctionDef funcDef = FunctionDef.byName(funcName);
                // A name that matches no definition still becomes a call. It wraps either a
                // NameToken of the text or a SingleRefNode of the encoded reference, depending on
                // the test below.
                if (funcDef == null) {
                    long varRef = ((CellRef) this.nameExpr).encodeRef(formulaChars, parserContext);
                    // A NameToken is used only when bits 0x30000000000000 of the reference are set
                    // and either strict mode is on or the reference equals this constant.
                    // Otherwise the call goes through a SingleRefNode.
                    if ((parserContext.strict || varRef == 13510798882111488L) && (varRef & 0x30000000000000L) != 0) {
                        return new WrappedFunction(new NameToken(funcName), this.args);
                    }
                    return new WrappedFunction(new SingleRefNode(varRef), this.args);
                }
                // A known name is checked against its signature. Fixed arity must match exactly,
                // variable arity must lie between the minimum and the maximum, and that maximum is
                // capped at 30 in legacy mode.
                ArgCountSpec argDef = funcDef.signature;
                if (argDef.isFixedArity()) {
                    if (argDef.getMinArgs() != this.args.length) {
                        // A count mismatch on a fixed-arity function is tolerated only for ids 27,
                        // 212 and 213 called with exactly one argument. Any other mismatch reports
                        // the expected count.
                        if (this.args.length != 1 || (funcDef.getId() != 27 && funcDef.getId() != 213 && funcDef.getId() != 212)) {
                            parserContext.error(MathStringHelpers.newBuilderThreeStrings("Invalid parameters for function ", funcName, ", expected ").append(argDef.getMinArgs()).append(" parameters but was ").append(this.args.length));
                            return null;
                        }
                        // The single argument gets a second argument of integer 0 appended. For
                        // example, a one-argument call to id 27 becomes a call with the argument
                        // and 0.
                        this.args = new FormulaToken[]{this.args[0], new IntValue(0)};
                    }
                } else if (argDef.getMinArgs() > this.args.length) {
                    // The wording switches to "one parameter" when the minimum is 1. Any other
                    // minimum is printed as a number followed by "parameters".
                    StringBuilder errorBuilder = MathStringHelpers.newBuilderThreeStrings("Function ", funcName, " requires at least ");
                    if (argDef.getMinArgs() == 1) {
                        errorBuilder.append("one parameter");
                    } else {
                        errorBuilder.append(argDef.getMinArgs()).append(" parameters");
                    }
                    parserContext.error(errorBuilder);
                    return null;
                } else if ((parserContext.legacyMode ? Math.min(30, argDef.getMaxArgs()) : argDef.getMaxArgs()) < this.args.length) {
                    StringBuilder errorBuilder = MathStringHelpers.newBuilderThreeStrings("Too many parameters for function ", funcName, ": at most ");
                    if (argDef.getMaxArgs() == 1) {
                        errorBuilder.append("one parameter is allowed");
                    } else {
                        errorBuilder.append(argDef.getMaxArgs()).append(" parameters are allowed");
                    }
                    parserContext.error(errorBuilder);
                    return null;
                }
                // Passing the parser lets create set rowFlag for the ids that need it.
                return FormulaFunction.create(funcDef, this.args, parserContext);
            } else {
                // Any other name token is resolved itself, and it must yield kind 32 to be
                // callable. Otherwise the original token's formula text is put in the error.
                FormulaToken resolved = this.nameExpr.resolve(formulaChars, parserContext);
                if (resolved.getKind() != 32) {
                    StringBuilder sb = MathStringHelpers.newBuilderWithString("Invalid function name(");
                    this.nameExpr.appendFormula(formulaChars, parserContext, sb);
                    parserContext.error(sb.append(')'));
                    return null;
                }
                return new WrappedFunction(resolved, this.args);
            }
        }

        /**
         * A deferred call is complete only once addChild has supplied its argument list.
         */
        @Override
        public boolean isComplete() {
            return this.args != null;
        }

        @Override
        public FunctionDef getFunctionDef() {
            return null;
        }

        @Override
        public void appendName(StringBuilder builder) {
            this.nameExpr.appendTo(builder);
        }

        @Override
        public void appendNameWithContext(char[] formulaChars, FormulaParser2 parser, StringBuilder builder) {
            this.nameExpr.appendFormula(formulaChars, parser, builder);
        }

        /**
         * Resolves and measures the resolved node, which the caller stores in place of this one. A
         * null from resolution aborts the measure pass.
         */
        @Override
        public FormulaToken measure(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            FormulaToken resolved = resolve(formulaChars, parserContext);
            return resolved == null ? null : resolved.measure(formulaChars, parserContext, code);
        }

        /**
         * A null child means an empty call, so args becomes an empty array. A child with type code
         * 16 is split into its tokens by ArrayLiteralToken.collectTokens, and any other child
         * becomes the only argument. The child is always accepted.
         */
        @Override
        public boolean addChild(FormulaToken child, FormulaParser2 parser) {
            if (child == null) {
                this.args = new FormulaToken[0];
            } else if (child.getTypeCode() == 16) {
                this.args = ArrayLiteralToken.collectTokens((ExpressionNode) child);
            } else {
                this.args = new FormulaToken[]{child};
            }
            return true;
        }

        /**
         * Resolves again before writing. When the caller stored the node measure returned, write
         * is reached on that resolved node instead.
         */
        @Override
        public FormulaToken write(char[] formulaChars, FormulaParser2 parserContext, CodeWriter code) {
            FormulaToken resolved = resolve(formulaChars, parserContext);
            return resolved == null ? null : resolved.write(formulaChars, parserContext, code);
        }

        /**
         * Reports kind 32 before resolution, so code that asks a deferred call for its kind sees
         * 32 whatever function it resolves to.
         */
        @Override
        public int getKind() {
            return 32;
        }
    }
}
