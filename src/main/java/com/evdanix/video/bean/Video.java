package com.evdanix.video.bean;
public class Video {}
