package com.evdanix.cyleria.entity;

/** Short info of a class lesson (classes/getClassLittleInfo); nothing reads its fields. */
public class ClassLittleInfo {
}
