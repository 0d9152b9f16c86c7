/*
 * Polynomial over a ModulusField, with coefficients stored highest degree first and leading zeros
 * removed, so the zero polynomial is exactly {0}. add, subtract, multiply, negative and scale
 * build new polynomials with the field's arithmetic and reject operands from a different field.
 * evaluateAt uses Horner's rule, and toString prints terms from the highest degree down.
 */
package unnamed;

public final class ModulusPolynomial {
    /**
     * Never empty; index 0 holds the highest-degree term and is nonzero unless the array is {0}.
     */
    public final ModulusField field;
    public final int[] coefficients;

    /**
     * For example, {0, 0, 3, 5} is trimmed to {3, 5}, meaning 3x + 5, and {0, 0} becomes {0}. An
     * empty array throws, and an array without a leading zero is stored as given.
     */
    public ModulusPolynomial(ModulusField modulusField, int[] values) {
        if (values.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = modulusField;
        int length = values.length;
        // strip leading zero coefficients
        if (length > 1 && values[0] == 0) {
            int i = 1;
            while (i < length && values[i] == 0) {
                i++;
            }
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[length - i];
            this.coefficients = trimmed;
            System.arraycopy(values, i, trimmed, 0, trimmed.length);
            return;
        }
        this.coefficients = values;
    }

    public final ModulusPolynomial add(ModulusPolynomial other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // A zero operand returns the other polynomial itself rather than a new one.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = this.coefficients;
        int[] smaller = other.coefficients;
        // Coefficients line up at the low-degree end. Adding {1, 2, 3} and {4, 5} copies 1, then
        // adds 4 to 2 and 5 to 3; leading terms that cancel are trimmed by the constructor.
        if (larger.length <= smaller.length) {
            int[] swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = this.field.add(smaller[i - lengthDiff], larger[i]);
        }
        return new ModulusPolynomial(this.field, sum);
    }

    /**
     * Degree counts from the end of the array, so for {3, 5} degree 0 gives 5 and degree 1 gives
     * 3. A degree above getDegree throws ArrayIndexOutOfBoundsException.
     */
    public final int getCoefficient(int degree) {
        int[] values = this.coefficients;
        return values[(values.length - 1) - degree];
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // This relies on the constructor removing leading zeros, so a zero first coefficient means
        // the whole polynomial is zero.
        return this.coefficients[0] == 0;
    }

    public final int evaluateAt(int point) {
        int index = 0;
        // At 0 the value is the constant term, and at 1 it is the field sum of all coefficients;
        // neither case multiplies.
        if (point == 0) {
            return getCoefficient(0);
        }
        int next = 1;
        if (point == 1) {
            int[] values = this.coefficients;
            int length = values.length;
            int sum = 0;
            while (index < length) {
                sum = this.field.add(sum, values[index]);
                index++;
            }
            return sum;
        }
        // Horner's rule: for {3, 5} at point 2, the result starts at 3 and becomes add(multiply(2,
        // 3), 5).
        int[] values = this.coefficients;
        int result = values[0];
        int length = values.length;
        while (next < length) {
            result = this.field.add(this.field.multiply(point, result), this.coefficients[next]);
            next++;
        }
        return result;
    }

    public final ModulusPolynomial subtract(ModulusPolynomial other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        return add(other.negative());
    }

    public final ModulusPolynomial multiply(ModulusPolynomial other) {
        ModulusField modulusField;
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || other.isZero()) {
            return this.field.zero;
        }
        int[] own = this.coefficients;
        int ownLength = own.length;
        int[] others = other.coefficients;
        int otherLength = others.length;
        // The product of own[i] and others[j] is added into index i + j, since both arrays run
        // highest degree first. Lengths 2 and 3 give 4 slots.
        int[] product = new int[(ownLength + otherLength) - 1];
        for (int i = 0; i < ownLength; i++) {
            int ownCoefficient = own[i];
            for (int j = 0; j < otherLength; j++) {
                modulusField = this.field;
                int index = i + j;
                product[index] = modulusField.add(product[index], modulusField.multiply(ownCoefficient, others[j]));
            }
        }
        return new ModulusPolynomial(this.field, product);
    }

    public final ModulusPolynomial negative() {
        int length = this.coefficients.length;
        int[] negated = new int[length];
        for (int i = 0; i < length; i++) {
            negated[i] = this.field.subtract(0, this.coefficients[i]);
        }
        return new ModulusPolynomial(this.field, negated);
    }

    public final ModulusPolynomial scale(int factor) {
        // Factor 0 returns the field's shared zero polynomial, and factor 1 returns this same
        // instance.
        if (factor == 0) {
            return this.field.zero;
        }
        if (factor == 1) {
            return this;
        }
        int length = this.coefficients.length;
        int[] scaled = new int[length];
        for (int i = 0; i < length; i++) {
            scaled[i] = this.field.multiply(this.coefficients[i], factor);
        }
        return new ModulusPolynomial(this.field, scaled);
    }

    @Override
    public final String toString() {
        // Zero coefficients are skipped, and a coefficient of 1 is printed only for the constant
        // term. A negative coefficient is printed as " - " followed by its absolute value. For
        // example, {3, 0, 1} prints "3x^2 + 1".
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    sb.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
