// Stand-in for the ads SDK's DI module handed to its providers: lets the code compile and run; holds nothing.
package unnamed;

public final class ModuleDependency {
}
