// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central): just the members the
// app calls; a row of tabs with an underline indicator and message badges.
package com.flyco.tablayout.listener;

/** Title and icons of one CommonTabLayout tab. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
