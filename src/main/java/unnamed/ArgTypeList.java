/*
 * Adds operand classes to the arity bounds. Argument lookups clamp the index to the last listed
 * class and fall back to 64 when no classes are listed.
 */
package unnamed;

/**
 * The operand classes of a worksheet function: of its result and of each argument (32 reference,
 * 64 value, 96 array). Arguments past the listed ones take the class of the last listed one.
 */
public class ArgTypeList extends ArgCountSpec {
    public final int returnClass;
    public final int[] argClasses;

    public ArgTypeList(int minArgs, int maxArgs, int returnClass, int[] argClasses) {
        super(minArgs, maxArgs);
        this.returnClass = returnClass;
        this.argClasses = argClasses;
    }

    public int getReturnClass() {
        return returnClass;
    }

    public boolean returnsArray() {
        return returnClass == 96;
    }

    /** The class the argument is evaluated for. */
    public int getArgClass(int index) {
        // With no listed classes, every argument is evaluated as a value.
        if (argClasses.length == 0) {
            return 64;
        }
        // For example, classes {32, 64} with index 5 read position 1 and return 64.
        return argClasses[Math.min(index, argClasses.length - 1)];
    }

    /** The class of the argument as written in the formula code: 32 when it takes a reference. */
    public int getArgReferenceClass(int index) {
        // Array class 96 becomes 64 here, so only a reference argument keeps its own class.
        return getArgClass(index) == 32 ? 32 : 64;
    }
}
