// Stand-in for the Play-services Phenotype (remote flags) service client: lets the code compile and run; connects to nothing.
package unnamed;

public final class PhenotypeServiceClient {
}
