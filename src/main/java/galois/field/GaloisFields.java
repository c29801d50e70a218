package galois.field;

import java.math.BigInteger;

public abstract class GaloisFields 
{
	/**
	 * Shared instances, so getPrimeField returns the same object for 2 and for 3.
	 */
	static final FiniteField gf2Field = new PrimeField(BigInteger.valueOf(2));
	static final FiniteField gf3Field = new PrimeField(BigInteger.valueOf(3));

	/**
	 * 
	 * @param minimalPolyExponents the list of exponents (zero and strictly monotonically increasing),
	 * for instance for the Rijndael minimal polynomial use {0, 1, 3, 4, 8} (this corresponds to
	 * x^8 + x^4 + x^3 + x + 1)
	 * @return the Galois field GF(2)[x]/<minimalPolynomial> 
	 */
	public static ExtensionField createExtensionField(int[] minimalPolyExponents)
	{
		// Only the constant term and the ordering are checked, not irreducibility. An empty array
		// throws at index 0.
		if (minimalPolyExponents[0] != 0)
			throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
		for (int i = 1; i < minimalPolyExponents.length; ++i)
		{
			if (minimalPolyExponents[i] <= minimalPolyExponents[i-1])
				throw new IllegalArgumentException("Polynomial exponents must be montonically increasing");
		}
		return new PolynomialExtensionField(gf2Field, new GF2Polynomial(minimalPolyExponents));
	}

	public static FiniteField getPrimeField(BigInteger characteristic)
	{
		int cLen;
		// signum < 1 rejects zero and negatives. bitLength < 2 rejects 1.
		if ((characteristic.signum() < 1) || ((cLen = characteristic.bitLength()) < 2))
			throw new IllegalArgumentException("'characteristic' must be >= 2");
		// A bitLength of 2 means the value is 2 or 3.
		if (cLen < 3)
		{
			// iff charactertistic is 2 or 3
			final int smallChar = characteristic.intValue();
			if (smallChar == 2)
				return gf2Field;
			if (smallChar == 3)
				return gf3Field;

		}
		// Primality is not checked, so any larger value gets a new PrimeField.
		return new PrimeField(characteristic);
	}
}
