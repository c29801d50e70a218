package com.evdanix.cet.entity;

/**
 * 专项配置里的一条教学视频（与题库资讯同样的配置行：内容 id、配置值、封面、视频名称等）
 */
public class SpecialJiaoXueInfo extends SpecialTiKuInfo {
}
