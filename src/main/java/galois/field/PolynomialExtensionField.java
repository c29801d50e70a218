/*
 * Extension field described by a subfield and a minimal polynomial. Degree and characteristic are
 * derived from the subfield. Two instances are equal when both parts are equal.
 */
package galois.field;

import java.math.BigInteger;

import org.bouncycastle.util.Integers;

class PolynomialExtensionField implements ExtensionField
{
	protected final FiniteField subfield;
	protected final Polynomial minimalPolynomial;

	PolynomialExtensionField(FiniteField subfield, Polynomial minimalPolynomial)
	{
		this.subfield = subfield;
		this.minimalPolynomial = minimalPolynomial;
	}

	@Override
	public int getDegree() 
	{
		// Degrees multiply. GF(2), with degree 1, under an eighth-degree polynomial gives 1 × 8 =
		// 8, so the field has 2^8 = 256 elements.
		return subfield.getDegree() * minimalPolynomial.getDegree();
	}

	@Override
	public BigInteger getCharacteristic() 
	{
		return subfield.getCharacteristic();
	}

	@Override
	public Polynomial getMinimalPolynomial() 
	{
		return minimalPolynomial;
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
			return true;
		if (!(other instanceof PolynomialExtensionField))
			return false;
		PolynomialExtensionField that = (PolynomialExtensionField)other;
		if (!subfield.equals(that.subfield))
			return false;
		if (!minimalPolynomial.equals(that.minimalPolynomial))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Rotates the polynomial hash by 16 bits before XOR with the subfield hash. Instances that
		// pass equals still hash alike, because both hashes come from the parts equals compares.
		return subfield.hashCode() ^ Integers.rotateLeft(minimalPolynomial.hashCode(), 16);
	}
}
