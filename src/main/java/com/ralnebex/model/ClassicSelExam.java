/*
 * Keeps its own row id apart from selID, plus a bianhao and a name. The accessors are plain, and
 * nothing links selID to id.
 */
package com.ralnebex.model;

/**
 * A question chosen for a classic mock paper (Classic_SelExam row).
 */
public class ClassicSelExam {

	private int id;
	private int selID;
	private int bianhao;
	private String name;

	public void setId(int id) {
		this.id = id;
	}

	public int getSelID() {
		return selID;
	}

	public void setSelID(int selID) {
		this.selID = selID;
	}

	public int getBianhao() {
		return bianhao;
	}

	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
