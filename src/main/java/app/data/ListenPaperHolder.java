/*
 * Mutable holder with one public ListenPaper field, null until assigned.
 */
package app.data;

import com.evdanix.cet.entity.ListenPaper;

public class ListenPaperHolder
{
    public ListenPaper paper;
}
