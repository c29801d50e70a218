/*
 * Empty type with no fields; an instance carries nothing beyond its type.
 */
package com.evdanix.cet.application;

public class PaySuccessEvent {
}
