package unnamed;

public interface Copyable extends Cloneable {
    Object clone();

    Copyable copy();
}
