/*
 * Extends the discernment result with a fragment index, a card id and a category id.
 */
package com.evdanix.cet4.entity.almevio;

public class RefreshInfo extends AlmeVioXunFeiDiscernRes {
    public int fragementindexinfo;
    public int cardIdinfo;
    public int cateidinfo;
}
