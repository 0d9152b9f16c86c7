/*
 * Newton's method over abstract evaluate and derivative functions. Subclasses decide acceptance
 * through isConverged for the starting guess and checkResult for the final iterate. solve stores
 * the iterate it stops at in value, except when it stops for diverging steps.
 */
package unnamed;

public abstract class RootFinder {
  public double value;

  public abstract double evaluate(double x);

  public abstract double derivative(double x);

  public abstract boolean checkResult(double x, double tolerance);

  public abstract boolean isConverged(double x, double tolerance);

  // Newton iteration; gives up after more than ten growing steps in a row
  public boolean solve(double guess, double tolerance, int maxIterations) {
    if (this.isConverged(guess, tolerance)) {
      this.value = guess;
      return true;
    } else {
      double lastStep = 1.0D;
      int iteration = 0;

      int growingSteps;
      for (growingSteps = 0; iteration < maxIterations; ++iteration) {
        double slope = this.derivative(guess);
        // A slope below Double.MIN_VALUE in magnitude would blow up the division, so solve stops
        // here with false.
        if (Math.abs(slope) < Double.MIN_VALUE) {
          this.value = guess;
          return false;
        }

        double residual = this.evaluate(guess);
        double previous = guess;
        // For f(x) = x² - 2 at x = 1, the slope is 2 and the residual is -1, so the next guess is
        // 1.5.
        guess -= residual / slope;
        double step = Math.abs(guess - previous);
        if (step <= tolerance) {
          this.value = guess;
          return this.checkResult(guess, tolerance);
        }

        // The first step is not compared because lastStep starts at a placeholder of 1.0. A step
        // that does not grow resets the run count.
        if (iteration != 0) {
          if (step > lastStep) {
            ++growingSteps;
            if (growingSteps > 10) {
              // Returns false without updating value, so value keeps its earlier contents.
              return false;
            }
          } else {
            growingSteps = 0;
          }
        }

        lastStep = step;
      }

      return false;
    }
  }
}
