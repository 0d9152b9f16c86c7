/*
 * The base of a package part: it carries a path and writes itself through apply, and each subclass
 * says whether it is reversible.
 */
package unnamed;

import java.io.IOException;

/** A part of a zip package (an ODF or OOXML document) that writes itself at its path in the package. */
public abstract class ShapeOperation {
    public String path;

    public abstract void apply(ZipPackageWriter zip) throws IOException;

    public abstract boolean isReversible();
}
