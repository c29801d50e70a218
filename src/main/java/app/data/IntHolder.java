/*
 * Mutable box for one int, read and written through a getter and setter.
 */
package app.data;

public class IntHolder
{
    int value;

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
