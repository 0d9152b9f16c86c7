/*
 * A receiver of integer action codes, passed in through perform.
 */
package unnamed;

public interface ActionTarget {
    void perform(int action);
}
