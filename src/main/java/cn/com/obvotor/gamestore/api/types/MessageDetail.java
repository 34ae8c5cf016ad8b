/*
 * Full message, adding content text to the MessageBase fields.
 */
package cn.com.obvotor.gamestore.api.types;

public class MessageDetail extends MessageBase {
	public String content;
}
