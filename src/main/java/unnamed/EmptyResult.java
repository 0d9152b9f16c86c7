package unnamed;

/**
 * One file a media load found: its path, and its display name in BaseRecord2's name.
 */
public class EmptyResult extends BaseRecord2 {
    public String path;
}
