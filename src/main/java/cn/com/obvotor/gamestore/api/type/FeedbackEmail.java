/*
 * Carries one email address string in a single public field.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class FeedbackEmail extends BaseType {
	/** 邮箱地址 */
	public String email;
}
