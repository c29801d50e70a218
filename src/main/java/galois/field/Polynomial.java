/*
 * Read-only view of a polynomial as its exponent list and degree.
 */
package galois.field;

public interface Polynomial 
{
	int getDegree();
	int[] getExponents();
}
