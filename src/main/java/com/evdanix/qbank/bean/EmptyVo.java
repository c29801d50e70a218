package com.evdanix.qbank.bean;

import java.io.Serializable;

/** A question-bank reply that carries no data (delete/clear requests): only its state counts. */
public class EmptyVo implements Serializable {
}
