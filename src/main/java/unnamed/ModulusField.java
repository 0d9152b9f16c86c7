/*
 * Precomputes the powers of the generator and their logarithms so that multiplication becomes a
 * table lookup; zero is the constant zero polynomial over this field.
 */
package unnamed;

/** Arithmetic modulo a prime, with exp/log tables built from a generator (the PDF417 field is 929, 3). */
public final class ModulusField {
    public final int modulus;
    public final int[] expTable;
    public final int[] logTable;
    public final ModulusPolynomial zero;

    public ModulusField(int modulus, int generator) {
        this.modulus = modulus;
        expTable = new int[modulus];
        logTable = new int[modulus];
        int x = 1;
        // expTable[i] = generator^i mod modulus; x stays below modulus, so modulus * generator
        // must fit in an int.
        for (int i = 0; i < modulus; i++) {
            expTable[i] = x;
            x = (x * generator) % modulus;
        }
        // Stops before modulus - 1, where the power is 1 again and would overwrite log 1 = 0; the
        // generator must reach every nonzero value. With 7 and 3 the powers are 1, 3, 2, 6, 4, 5.
        for (int i = 0; i < modulus - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new ModulusPolynomial(this, new int[]{0});
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int subtract(int a, int b) {
        return (modulus + a - b) % modulus;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            // logTable[0] is never set, so zero is handled here.
            return 0;
        }
        // With 7 and 3: 3 * 5 gives exp[(1 + 5) % 6] = exp[0] = 1, and 15 mod 7 = 1.
        return expTable[(logTable[a] + logTable[b]) % (modulus - 1)];
    }
}
