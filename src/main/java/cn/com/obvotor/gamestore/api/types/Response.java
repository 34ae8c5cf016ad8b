/*
 * Full envelope: meta, pagination, the raw data element, and convetedObj, which JsonConverter
 * fills by parsing data into the requested type.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class Response<T> extends MetaResponse {
	public Pagination pagination;
	public JsonElement data;
	@SuppressWarnings("serial")
	public final static Type type = new TypeToken<Response>(){}.getType();
	public T convetedObj;
}
