/*
 * Mutable holder for one public long timestamp, zero until assigned.
 */
package app.data;

public class LongHolder
{
    public long timestamp;
}
