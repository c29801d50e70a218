package com.evdanix.down.down;
public class DownloadInfo {}
