package com.evdanix.cyleria.entity;
public class ClassChapterBeam {}
