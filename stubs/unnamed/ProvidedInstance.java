// Stand-in for a Play-services Phenotype flag set provided by SingletonProvider2: lets the code compile and run; holds no flags.
package unnamed;

public final class ProvidedInstance {
}
