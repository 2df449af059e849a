package com.ralnebex.model;

/**
 * 美图卡片：服务器 mind_img_item.json 的一项，也存在本地 afinal 数据库中（id 为主键）
 */
public class MindImageBean {
	public int id;
	public int imgid;
	public String content;
	public String img;
}
