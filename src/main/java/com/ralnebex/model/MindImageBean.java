package com.ralnebex.model;

/**
 * 美图卡片：服务器 mind_img_item.json 的一项，也存在本地 afinal 数据库中（id 为主键，保留服务器给的 id）
 */
public class MindImageBean {
	/**
	 * The field names must match the keys of mind_img_item.json. id is text, and imgid is a
	 * separate int.
	 */
	public String id;
	public int imgid;
	public String content;
	public String img;
}
