package com.evdanix.videotransfer.entity;

import java.io.Serializable;

/**
 * One short video of the list that smaliVideo/getVideIdUrl answers (VideoHttp); callers only pass
 * the list on, so it holds no fields of its own yet.
 */
public class DuiaSmallVideoBean implements Serializable {
}
