package unnamed;

/** Layout flags of a pivot field (compact and outline form bits). */
public class FieldLayoutInfo {
    public int layoutFlags;
}
