package com.evdanix.cyleria.hepler;
public class ClassHelper {}
