// Stand-in for Play-services package-manager wrappers: lets the code compile and run; queries nothing.
package unnamed;

public class PackageManagerWrappers {
}
