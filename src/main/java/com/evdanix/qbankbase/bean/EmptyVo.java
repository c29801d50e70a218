package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/** The payload of a reply that carries no data (a removal, an upload). */
public class EmptyVo implements Serializable {
}
