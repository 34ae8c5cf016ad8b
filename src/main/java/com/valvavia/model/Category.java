package com.valvavia.model;

/** A category of the helpdesk, as its JSON API gives it. */
public class Category {

	private String id;
	private String url;
	private String title;
	private String content;
	private String display_limit;
	private String sort;

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDisplay_limit(String display_limit) {
		this.display_limit = display_limit;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
