/*
 * Finite field built over a base field from a minimal polynomial.
 */
package galois.field;

public interface ExtensionField extends FiniteField
{
	public Polynomial getMinimalPolynomial();
}
