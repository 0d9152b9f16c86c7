/*
 * Looks up built-in functions by code in one shared FunctionTable and returns a new name and
 * argument-count pair on every call.
 */
package unnamed;

/** A built-in function of the file format: its name and, for one of fixed arity, its argument count (low byte). */
public final class BuiltinFunctionInfo {
    private static final FunctionTable TABLE = new FunctionTable();

    public final String name;
    public final int argCount;

    public BuiltinFunctionInfo(String name, int argCount) {
        this.name = name;
        this.argCount = argCount;
    }

    /** The function with the file's function index code, or null when it is not known. */
    public static BuiltinFunctionInfo lookup(int code) {
        String name = TABLE.nameOf(code);
        // The argument count is read only once the name is known; an unknown code gives null.
        return name == null ? null : new BuiltinFunctionInfo(name, TABLE.argumentCount(code));
    }

    public static BuiltinFunctionInfo fromCode(int code) {
        return lookup(code);
    }
}
