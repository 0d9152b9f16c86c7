/*
 * Mutable relationship record whose order field starts at -1 until a rank is stored in it.
 */
package unnamed;

/**
 * One package relationship: id ("rId3"), type, target part and target mode. order caches the
 * sort rank that OrderComparator computes from key.
 */
public class RelationshipTarget {
    public String id;
    public String type;
    public String target;
    public String targetMode;
    public String key;
    public int order = -1;

    public RelationshipTarget(String id, String type, String target, String targetMode) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.targetMode = targetMode;
        // The sort key starts out as the type, so relationships are ranked by type unless key is
        // replaced.
        this.key = type;
    }
}
