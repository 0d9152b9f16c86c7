// Stand-in for the Play-services Phenotype flags behind SingletonProvider3: lets the code compile and run; fetches nothing.
package unnamed;

public final class ValueFactory extends ProvidedValue {
}
