/*
 * Immutable polynomial over GF(2), stored as the exponents of its nonzero terms. Arrays are copied
 * on the way in and on the way out, so callers never hold the internal array. Equality and hashing
 * follow the array contents.
 */
package galois.field;

import org.bouncycastle.util.Arrays;

class GF2Polynomial implements Polynomial
{
	protected final int[] exponents;

	GF2Polynomial(int[] exponents) 
	{
		this.exponents = Arrays.clone(exponents);
	}

	@Override
	public int[] getExponents() 
	{
		return Arrays.clone(exponents);
	}

	@Override
	public int getDegree() 
	{
		// Takes the last exponent as the degree, which relies on the ascending order that
		// createExtensionField checks. For example, {0, 1, 3, 4, 8} gives 8. An empty array throws
		// here.
		return exponents[exponents.length - 1];}

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
			return true;
		if (!(other instanceof GF2Polynomial))
			return false;
		GF2Polynomial that = (GF2Polynomial)other;
		return Arrays.areEqual(exponents, that.exponents);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(exponents);
	}
}
