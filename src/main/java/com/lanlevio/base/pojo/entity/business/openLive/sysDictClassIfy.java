package com.lanlevio.base.pojo.entity.business.openLive;

import java.io.Serializable;

/**
 * The dictionary classification that a BusinessBean carries with its business types.
 */
public class sysDictClassIfy implements Serializable {
}
