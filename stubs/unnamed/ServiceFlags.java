// Stand-in for a Play-services Phenotype flag set read by ServiceFlagsProvider: lets the code compile and run; fetches nothing.
package unnamed;

public interface ServiceFlags {
    boolean isEnabled();
}
