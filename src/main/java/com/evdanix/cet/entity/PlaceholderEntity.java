/*
 * Declares an empty final class: no fields, methods or subclasses.
 */
package com.evdanix.cet.entity;

public final class PlaceholderEntity {
}
