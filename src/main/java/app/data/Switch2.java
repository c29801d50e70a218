/*
 * Class with one public constructor that takes a boolean flag.
 */
package app.data;

public class Switch2
{
    public Switch2(boolean flag)
    {
    }
}
