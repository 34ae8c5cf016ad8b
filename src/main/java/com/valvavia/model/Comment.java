package com.valvavia.model;

import java.util.List;

/** A comment of a ticket, with its attachments; success is false while it is still being sent. */
public class Comment {

	private String id;
	private String content;
	private String html_content;
	private String author_id;
	private String author_name;
	private String created_at;
	private boolean success;
	private List<Attachment> list;

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHtml_content(String html_content) {
		this.html_content = html_content;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<Attachment> getList() {
		return list;
	}

	public void setList(List<Attachment> list) {
		this.list = list;
	}
}
