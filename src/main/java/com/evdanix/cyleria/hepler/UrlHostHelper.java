package com.evdanix.cyleria.hepler;
public class UrlHostHelper {}
