package com.valvavia.model;

/** A forum of the helpdesk, as its JSON API gives it. */
public class Forum {

	private String id;
	private String url;
	private String category_id;
	private String title;
	private String content;
	private String rolo_view;
	private String sort;

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRolo_view(String rolo_view) {
		this.rolo_view = rolo_view;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
