// Stand-in for a Play-services Phenotype flag set provided by SingletonProvider3: lets the code compile and run; holds no flags.
package unnamed;

public class ProvidedValue {
}
