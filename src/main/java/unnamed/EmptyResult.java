package unnamed;

/**
 * Declares no members beyond BaseRecord2.
 */
public class EmptyResult extends BaseRecord2 {

}
