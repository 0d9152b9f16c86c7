/*
 * caseIndex is the same array object as MethodMap.cases, so both see any change.
 */
package unnamed;

/** The MethodMap switch table under the name ProtoMessage uses. */
public final class ProtoMethodMap {
    public static final int[] caseIndex = MethodMap.cases;
}
