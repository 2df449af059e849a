/*
 * Holds a set of named string settings as a plain bean with one getter and one setter per field
 * and no other logic; nothing is parsed, checked or derived, so each value is exactly what was
 * last set.
 */
package com.ralnebex.model;

public class AppCfg_NetInfo{
    /**
     * Every field starts as null because there is no constructor or initializer, so readers must
     * handle null until a setter runs.
     */
    private String ruankao_time;
    private String ruankao_time_next;
    private String webaddr_ruankao;
    private String webaddr_query;
    private String webaddr_baoming;
    private String mind_img_item;
    private String pm_exam_message;
    private String hello_world_pm_white;
    private String hello_world_pm_black;
    private String wx_shop_addr;
    private String tb_shop_addr;
    
    /**
     * Kept apart from the other fields but handled the same way: a plain string with its own
     * getter and setter.
     */
    private String famous_subject_ad;
    
	public String getTb_shop_addr() {
		return tb_shop_addr;
	}
	/**
	 * Setters store the given reference as is, including null or an empty string, and a later call
	 * replaces the earlier value.
	 */
	public void setTb_shop_addr(String tb_shop_addr) {
		this.tb_shop_addr = tb_shop_addr;
	}
	public String getFamous_subject_ad() {
		return famous_subject_ad;
	}
	public void setFamous_subject_ad(String famous_subject_ad) {
		this.famous_subject_ad = famous_subject_ad;
	}
	/**
	 * Getters return the stored reference directly. With no synchronization, a value set on one
	 * thread has no visibility guarantee on another.
	 */
	public String getRuankao_time() {
		return ruankao_time;
	}
	public void setRuankao_time(String ruankao_time) {
		this.ruankao_time = ruankao_time;
	}
	public String getRuankao_time_next() {
		return ruankao_time_next;
	}
	public void setRuankao_time_next(String ruankao_time_next) {
		this.ruankao_time_next = ruankao_time_next;
	}
	public String getWebaddr_ruankao() {
		return webaddr_ruankao;
	}
	public void setWebaddr_ruankao(String webaddr_ruankao) {
		this.webaddr_ruankao = webaddr_ruankao;
	}
	public String getWebaddr_query() {
		return webaddr_query;
	}
	public void setWebaddr_query(String webaddr_query) {
		this.webaddr_query = webaddr_query;
	}
	public String getWebaddr_baoming() {
		return webaddr_baoming;
	}
	public void setWebaddr_baoming(String webaddr_baoming) {
		this.webaddr_baoming = webaddr_baoming;
	}
	public String getMind_img_item() {
		return mind_img_item;
	}
	public void setMind_img_item(String mind_img_item) {
		this.mind_img_item = mind_img_item;
	}
	public String getPm_exam_message() {
		return pm_exam_message;
	}
	public void setPm_exam_message(String pm_exam_message) {
		this.pm_exam_message = pm_exam_message;
	}
	public String getHello_world_pm_white() {
		return hello_world_pm_white;
	}
	public void setHello_world_pm_white(String hello_world_pm_white) {
		this.hello_world_pm_white = hello_world_pm_white;
	}
	public String getHello_world_pm_black() {
		return hello_world_pm_black;
	}
	public void setHello_world_pm_black(String hello_world_pm_black) {
		this.hello_world_pm_black = hello_world_pm_black;
	}
	public String getWx_shop_addr() {
		return wx_shop_addr;
	}
	public void setWx_shop_addr(String wx_shop_addr) {
		this.wx_shop_addr = wx_shop_addr;
	}

 
}
