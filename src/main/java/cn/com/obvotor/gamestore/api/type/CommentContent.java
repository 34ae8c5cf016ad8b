/*
 * Carries the text of a comment in one public field.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class CommentContent extends BaseType {
	/** 评论消息 */
	public String content;
}
