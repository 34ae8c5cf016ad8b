/*
 * Event object carrying a single string payload in str.
 */
package cn.com.obvotor.gamestore.api.types;

public class DataChangedEvent {

	public String str;
}
