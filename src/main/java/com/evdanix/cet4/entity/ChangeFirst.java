/*
 * Empty class: it declares no fields or methods of its own.
 */
package com.evdanix.cet4.entity;

public class ChangeFirst {
}
