/*
 * Maps fastjson objects onto model entities field by field, copying each value under its JSON key
 * as a string, except the post and user flags, which are read as booleans. Every builder returns a
 * new entity even for null input, left with its default fields. buildComment also builds a nested
 * attachment list, calling buildAttachment once per array element.
 */
package com.valvavia.modelservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavia.model.Attachment;
import com.valvavia.model.Category;
import com.valvavia.model.Comment;
import com.valvavia.model.Forum;
import com.valvavia.model.Post;
import com.valvavia.model.Request;
import com.valvavia.model.User;

import java.util.ArrayList;
import java.util.List;

public class EntityBuilder {
    public static Attachment buildAttachment(JSONObject object){
		Attachment attachment = new Attachment();
		// getString yields null for an absent key, so missing fields stay null instead of failing.
		if(object != null){
			attachment.setId(object.getString("id"));
			attachment.setUrl(object.getString("url"));
			attachment.setName(object.getString("name"));
			attachment.setSize(object.getString("size"));
			attachment.setContent_url(object.getString("content_url"));
			attachment.setToken(object.getString("token"));
		}
		return attachment;
	}
    
    /**
     * display_limit and sort are kept as text, not parsed into numbers.
     */
    public static Category buildCategory(JSONObject object){
		Category category = new Category();
		if(object != null){
			category.setId(object.getString("id"));
			category.setUrl(object.getString("url"));
			category.setTitle(object.getString("title"));
			category.setContent(object.getString("content"));
			category.setDisplay_limit(object.getString("display_limit"));
			category.setSort(object.getString("sort"));
		}
		return category;
	}
    
    public static Comment buildComment(JSONObject object){
		Comment comment = new Comment();
		
		if(object != null){
			comment.setId(object.getString("id"));
			comment.setContent(object.getString("content"));
			comment.setHtml_content(object.getString("html_content"));
			comment.setAuthor_id(object.getString("author_id"));
			comment.setAuthor_name(object.getString("author_name"));
			comment.setCreated_at(object.getString("created_at"));
			
			// Success is set only on this branch, so null input leaves it untouched.
			comment.setSuccess(true);
		}
		
		// If there is no attachments key, setList is never called and the comment keeps whatever
		// list it started with; three attachment objects give a list of three in array order.
		JSONArray attachmentsArray = object != null ? object.getJSONArray("attachments") : null;
		if(attachmentsArray != null){
			List<Attachment> mList = new ArrayList<Attachment>();
			for(int i = 0; i < attachmentsArray.size(); i++){
				JSONObject commentObj = attachmentsArray.getJSONObject(i);
				Attachment attachment = buildAttachment(commentObj);
				mList.add(attachment);
			}
			comment.setList(mList);
		}
		
		return comment;
	}
    
    public static Forum buildForum(JSONObject object){
		Forum forum = new Forum();
		if(object != null){
			forum.setId(object.getString("id"));
			forum.setUrl(object.getString("url"));
			forum.setCategory_id(object.getString("category_id"));
			forum.setTitle(object.getString("title"));
			forum.setContent(object.getString("content"));
			forum.setRolo_view(object.getString("role_view"));
			forum.setSort(object.getString("sort"));
		}
		return forum;
	}
    
    public static Post buildPost(JSONObject object){
		Post post = new Post();
		if(object != null){
			post.setId(object.getString("id"));
			post.setUrl(object.getString("url"));
			post.setForum_id(object.getString("forum_id"));
			post.setTitle(object.getString("title"));
			post.setContent(object.getString("content"));
			post.setAuthor_id(object.getString("author_id"));
			// getBooleanValue gives false for an absent key rather than null, so a missing flag
			// reads the same as an explicit false.
			post.setDisable_comments(object.getBooleanValue("disable_comments"));
			post.setIs_home(object.getBooleanValue("is_home"));
			post.setIs_highlight(object.getBooleanValue("is_highlight"));
			post.setIs_top(object.getBooleanValue("is_top"));
			post.setIs_draft(object.getBooleanValue("is_draft"));
			post.setCreate_at(object.getString("created_at"));
			post.setUpdated_at(object.getString("updated_at"));
		}
		return post;
	}
    
    public static Request buildRequest(JSONObject object){
		// Ids, dates and status values all pass through as unparsed strings, so due_date keeps
		// whatever format the server sent.
		Request request = new Request();
		if(object != null){
			request.setId(object.getString("id"));
			request.setUrl(object.getString("url"));
			request.setTitle(object.getString("title"));
			request.setDescription(object.getString("description"));
			request.setType(object.getString("type"));
			request.setStatus(object.getString("status"));
			request.setPriority(object.getString("priority"));
			request.setRquester_id(object.getString("requester_id"));
			request.setAssignee_id(object.getString("assignee_id"));
			request.setOrganization_id(object.getString("organization_id"));
			request.setGroup_id(object.getString("group_id"));
			request.setDue_date(object.getString("due_date"));
			request.setCreated_at(object.getString("created_at"));
			request.setUpdated_at(object.getString("updated_at"));
		}
		return request;
	}
    
    public static User buildUser(JSONObject object){
		User user = new User();
		if(object != null){
			user.setEmail(object.getString("email"));
			user.setId(object.getString("id"));
			// Keys are case-sensitive: the overdue flag is read from camel-case isJWTOverdue while
			// the token comes from all-lowercase jwttoken.
			user.setIsJWTOverdue(object.getBooleanValue("isJWTOverdue"));
			user.setJwtToken(object.getString("jwttoken"));
			user.setName(object.getString("name"));
			user.setPhoto(object.getString("photo"));
			user.setStatus(object.getString("status"));
		}
		return user;
	}
    
}
