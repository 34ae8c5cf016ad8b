/*
 * Gson adapter for Joda DateTime. It writes a value as its toString() text and reads a string back
 * with the DateTime constructor. When that parse rejects the text, it falls back to Gson's own
 * Date handling.
 */
package cn.com.obvotor.gamestore.api.tools;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;

class DateTimeTypeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

	@Override
	public JsonElement serialize(DateTime src, Type type,
			JsonSerializationContext context) {
		// Joda's toString is ISO 8601 with a zone offset, which the DateTime constructor in
		// deserialize accepts.
		return new JsonPrimitive(src.toString());
	}

	@Override
	public DateTime deserialize(JsonElement src, Type typeOfSrc,
			JsonDeserializationContext context) throws JsonParseException {
		DateTime dateTime;
		try {
			dateTime = new DateTime(src.getAsString());
		} catch (IllegalArgumentException e) {
			// not an ISO string, let Gson parse it as a Date
			Date date = (Date) context.deserialize(src, Date.class);
			dateTime = new DateTime(date);
		}
		return dateTime;
	}
}
