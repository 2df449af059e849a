package com.ralnebex.netview;

/**
 * 网络界面的公共常量
 */
public interface NetGlbConstants {
}
