package com.ralnebex.tool;

/**
 * 网页视频显示器（名师页的字段类型）
 */
public class WebViewDisplayer {
}
