package com.evdanix.cet.entity.mokao;

import java.io.Serializable;

/**
 * An item of the mock-exam paper's question list that no screen reads field by field; kept so the
 * list parses.
 */
public class ModelExamPageTikuinfo implements Serializable {
}
