/*
 * Contract for self-comparable algebraic values: addition, multiplication, degree, zero and one
 * tests, and access to their field.
 */
package unnamed;

public interface Arithmetic<T extends Arithmetic<T>> extends Comparable<T> {
    Element add(Element element, Addend addend);

    int degree();

    FieldType2 getOne();

    boolean isZero();

    Value multiply(Value value, Value other);

    boolean isOne();

    FieldDef getField();
}
