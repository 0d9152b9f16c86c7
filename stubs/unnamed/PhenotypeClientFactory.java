// Stand-in for the factory of the Play-services Phenotype service client: lets the code compile and run; builds no client.
package unnamed;

public final class PhenotypeClientFactory extends ApiSpec.ClientFactory<PhenotypeServiceClient, Object> {
}
