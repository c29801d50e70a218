package com.evdanix.cyleria.entity;

/** Answer of the record search (v2/record/search); nothing reads its fields. */
public class MNCCDownInfoBean {
}
