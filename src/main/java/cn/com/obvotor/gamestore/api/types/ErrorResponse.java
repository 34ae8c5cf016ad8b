/*
 * Error body with error and error_description keys; as a Raw subclass, it is parsed unwrapped.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse extends Raw {
	public String error;
	@SerializedName("error_description") public String description;
}
