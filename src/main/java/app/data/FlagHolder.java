/*
 * Class whose one member is a public constructor taking a boolean.
 */
package app.data;

public class FlagHolder
{
    public FlagHolder(boolean b)
    {
    }
}
