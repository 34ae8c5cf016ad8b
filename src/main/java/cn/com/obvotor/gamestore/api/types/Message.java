/*
 * Message list entry adding a desc text to MessageBase.
 */
package cn.com.obvotor.gamestore.api.types;

public class Message extends MessageBase {
	public String desc;
}
