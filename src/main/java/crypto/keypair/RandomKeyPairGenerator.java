package crypto.keypair;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.math.ec.WNafUtil;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.BigIntegers;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

/**
 * A basic key pair generator.
 */
public class RandomKeyPairGenerator implements ECConstants {
    ECDomainParameters params;
    SecureRandom random;

    protected ECMultiplier createGenerator() {
        return new FixedPointCombMultiplier();
    }

    /**
     * Draws random candidates of the same bit length as the order until one lies in range and has
     * enough set bits, then derives the public point from it.
     */
    public org.bouncycastle.crypto.AsymmetricCipherKeyPair generateKeyPair() {
        BigInteger pd = params.getN();
        int bitLength = pd.bitLength();
        // Minimum count of set bits, a quarter of the bit length; for a 256-bit order that is 64.
        final int minWeight = bitLength >>> 2;

        BigInteger d;
        // Make a randomly selected feasible private value
        for (;;) {
            // random candidate of bitLength bits
            d = BigIntegers.createRandomBigInteger(bitLength, random);

            // Rejects candidates below the lower bound held in ECConstants.b.
            if (d.compareTo(ECConstants.ONE) < 0) {
                continue;
            }

            // d < pd
            if (d.compareTo(pd) >= 0) {
                continue;
            }

            // Require a minimum weight of a quarter of the bit length
            if (WNafUtil.getNafWeight(d) < minWeight) {
                continue;
            }

            break;
        }

        // Compute the corresponding public point
        ECPoint p = createGenerator().multiply(params.getG(), d);

        return new org.bouncycastle.crypto.AsymmetricCipherKeyPair(
                new ECPublicKeyParameters(p, params),
                new org.bouncycastle.crypto.params.ECPrivateKeyParameters(d, params));
    }

    /**
     * The parameters must be a ECKeyGenerationParameters or the cast throws; a null source of randomness falls back to
     * CryptoServicesRegistrar.b().
     */
    public void init(org.bouncycastle.crypto.KeyGenerationParameters parameters) {
        ECKeyGenerationParameters ecP = (ECKeyGenerationParameters) parameters;

        this.random = ecP.getRandom();
        this.params = ecP.getDomainParameters();

        if (this.random == null) {
            this.random = CryptoServicesRegistrar.getSecureRandom();
        }
    }
}
