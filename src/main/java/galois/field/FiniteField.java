package galois.field;

import java.math.BigInteger;

/**
 * Example: the field with 256 elements is the Galois Field GF(2**8) (get this
 * by using polynomial basis for elements and the polynomial z**8 + z**4 + z**3 + z + 1 
 * (this is the Rijndael finite field). 
 */
public interface FiniteField 
{
	/**
	 * @return the degree of the extension of this field above its base field
	 * (its maximum cardinality is getCharacteristic().pow(getDegree()));
	 * for the base field the degree is 1.
	 */
	public int getDegree();

	/**
	 * @return the characteristic of this field (2 for a field containing GF(2ⁿ))
	 */
	public BigInteger getCharacteristic();
}
