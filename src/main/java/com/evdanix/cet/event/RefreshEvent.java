package com.evdanix.cet.event;

/** Asks the word list to look again whether the new-words book holds a word (its red dot). */
public class RefreshEvent {
}
