/*
 * Declares no members at all, only an empty class body.
 */
package app.data;

public class Marker
{
}
