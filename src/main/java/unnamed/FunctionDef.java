/*
 * Describes a worksheet function and builds it from the function table of Apache POI. of converts
 * POI metadata and shifts every operand class up by 32. The static lookups return null for unknown
 * ids or names, while createByName falls back to a catch-all entry, so a name always gets a
 * definition.
 */
package unnamed;

import org.apache.poi.ss.formula.function.FunctionMetadata;
import org.apache.poi.ss.formula.function.FunctionMetadataRegistry;

/**
 * A built-in worksheet function: its id in the formula code, its name and its signature, taken
 * from the function table of Apache POI (whose operand classes 0/32/64 are 32/64/96 here).
 */
public class FunctionDef {
    public final int id;
    public final String name;
    public final ArgTypeList signature;

    public FunctionDef(int id, String name, ArgTypeList signature) {
        this.id = id;
        this.name = name;
        this.signature = signature;
    }

    private static FunctionDef of(FunctionMetadata meta) {
        if (meta == null) {
            return null;
        }
        byte[] codes = meta.getParameterClassCodes();
        int[] classes = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // Each code moves up by 32 to match the class codes used here, and the return class
            // gets the same shift.
            classes[i] = codes[i] + 32;
        }
        ArgTypeList signature = new ArgTypeList(meta.getMinParams(), meta.getMaxParams(), meta.getReturnClassCode() + 32, classes);
        return new FunctionDef(meta.getIndex(), meta.getName(), signature);
    }

    /** The function of the id, or null for an id the table does not have (it ends at the last built-in). */
    public static FunctionDef byIndex(int id) {
        try {
            // A negative id is refused before the lookup. An id past the table's end throws
            // IndexOutOfBoundsException, which also gives null.
            return id < 0 ? null : of(FunctionMetadataRegistry.getFunctionByIndex(id));
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** The function of the name (any case), or null when no built-in function has it. */
    public static FunctionDef byName(String name) {
        // Locale.ROOT keeps the uppercasing independent of the default locale. A null name throws
        // NullPointerException, and a _xlfn. prefix is not stripped here.
        return of(FunctionMetadataRegistry.getFunctionByName(name.toUpperCase(java.util.Locale.ROOT)));
    }

    /** The built-in function of that name, else a function known only by its name (index 255: any arguments, a value). */
    public static FunctionDef createByName(String name) {
        FunctionDef def = byName(name);
        // The fallback accepts 0 to 255 arguments, has no per-argument classes and returns class
        // 64.
        return def != null ? def : new FunctionDef(255, name, new ArgTypeList(0, 255, 64, new int[0]));
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        // The same value as getId.
        return id;
    }

    public String getName() {
        return name;
    }

    /** The name as shown to the user, without the "_xlfn." prefix of newer functions. */
    public String getDisplayName() {
        // "_xlfn." is six characters long, so _xlfn.CONCAT shows as CONCAT.
        return name.startsWith("_xlfn.") ? name.substring(6) : name;
    }

    public ArgTypeList getSignature() {
        return signature;
    }
}
