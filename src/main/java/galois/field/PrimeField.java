/*
 * Prime field known only by its characteristic. Its degree is always 1, and equality and hashing
 * depend on the characteristic alone.
 */
package galois.field;

import java.math.BigInteger;

class PrimeField implements FiniteField
{
	protected final BigInteger characteristic;

	PrimeField(BigInteger characteristic)
	{
		// The value is not checked here. GaloisFields.getPrimeField rejects values below 2 before
		// constructing.
		this.characteristic = characteristic;
	}

	@Override
	public int getDegree() 
	{ return 1; }

	@Override
	public BigInteger getCharacteristic() 
	{ return characteristic; }

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
			return true;
		if (!(other instanceof PrimeField))
			return false;
		PrimeField that = (PrimeField)other;
		return characteristic.equals(that.characteristic);
	}

	@Override
	public int hashCode()
	{
		return characteristic.hashCode();
	}
}
