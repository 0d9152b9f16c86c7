// Stand-in for the ads SDK's ad-source resolver options: lets the code compile and run; no adapter configuration is set.
package unnamed;

public class ResolverOptions {
    public Object config;
}
