/*
 * Carries one public boolean, isshow, read and written directly without accessors.
 */
package com.evdanix.cet.entity;

public class EventbusnewsEntity {
    public boolean isshow;
}
