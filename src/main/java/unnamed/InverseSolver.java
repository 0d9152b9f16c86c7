/*
 * Root function for inverting Student's t: evaluate is zero at the t whose two-tailed probability
 * equals p.
 */
package unnamed;

/**
 * Solves for t where the two-tailed probability of Student's t distribution with df degrees of
 * freedom equals p: P(|T| > t) = p.
 */
public class InverseSolver extends RootSolver {
    public final StudentTIntegrand density;
    public final double p;

    public InverseSolver(double df, double p) {
        this.density = new StudentTIntegrand(df);
        this.p = p;
    }

    @Override
    public double evaluate(double t) {
        // Half the mass minus the area from 0 to |t| is one tail; doubling gives both tails, at
        // tolerance 1e-12.
        return 2.0 * (0.5 - density.integrate(0.0, Math.abs(t), 1e-12)) - p;
    }
}
