// Stand-in for Play-services binding settings: lets the code compile and run; binds nothing.
package unnamed;

public class BindingConfig {
}
