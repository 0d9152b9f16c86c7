/*
 * Names Supplier2<Integer> as its own interface type without adding any members.
 */
package unnamed;

public interface IntegerValueListener extends Supplier2<Integer> {}
