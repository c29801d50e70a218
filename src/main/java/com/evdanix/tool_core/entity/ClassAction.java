package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * An activity of the classes.
 */
public class ClassAction implements Serializable {
}
