package crypto.keypair;

import da0.f_2;
import da0.g_2;
import da0.j_2;

import ia0.d_2;
import ia0.h_2;
import ia0.i_2;
import ia0.k_2;
import ia0.x_2;

import java.math.BigInteger;
import java.security.SecureRandom;

import qa0.b_2;

import y90.e_2;

/**
 * A basic key pair generator.
 */
public class RandomKeyPairGenerator implements d_2 {
    f_2 params;
    SecureRandom random;

    protected h_2 createGenerator() {
        return new k_2();
    }

    /**
     * Draws random candidates of the same bit length as the order until one lies in range and has
     * enough set bits, then derives the public point from it.
     */
    public y90.a_2 generateKeyPair() {
        BigInteger pd = params.d();
        int bitLength = pd.bitLength();
        // Minimum count of set bits, a quarter of the bit length; for a 256-bit order that is 64.
        final int minWeight = bitLength >>> 2;

        BigInteger d;
        // Make a randomly selected feasible private value
        for (;;) {
            // random candidate of bitLength bits
            d = b_2.c(bitLength, random);

            // Rejects candidates below the lower bound held in d_2.b.
            if (d.compareTo(d_2.b) < 0) {
                continue;
            }

            // d < pd
            if (d.compareTo(pd) >= 0) {
                continue;
            }

            // Require a minimum weight of a quarter of the bit length
            if (x_2.h(d) < minWeight) {
                continue;
            }

            break;
        }

        // Compute the corresponding public point
        i_2 p = createGenerator().a(params.b(), d);

        return new y90.a_2(
                new j_2(p, params),
                new da0.i_2(d, params));
    }

    /**
     * The parameters must be a g_2 or the cast throws; a null source of randomness falls back to
     * e_2.b().
     */
    public void init(y90.h_2 parameters) {
        g_2 ecP = (g_2) parameters;

        this.random = ecP.a();
        this.params = ecP.b();

        if (this.random == null) {
            this.random = e_2.b();
        }
    }
}
