/*
 * Image reference with src and url string fields.
 */
package cn.com.obvotor.gamestore.api.types;

public class Image {
	public String src;
	public String url;
}
