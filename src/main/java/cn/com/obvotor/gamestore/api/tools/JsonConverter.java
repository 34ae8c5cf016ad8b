/*
 * Retrofit converter that unwraps a meta/pagination/data envelope. The body is read as text and
 * parsed into a Response, and its data element is parsed again into the type the caller asked for.
 * A meta that is not a success becomes a ConversionException carrying the server message. Raw and
 * MetaResponse subclasses skip the envelope and go straight to GsonConverter.
 */
package cn.com.obvotor.gamestore.api.tools;

import cn.com.obvotor.gamestore.api.types.Meta;
import cn.com.obvotor.gamestore.api.types.MetaResponse;
import cn.com.obvotor.gamestore.api.types.Paged;
import cn.com.obvotor.gamestore.api.types.Raw;
import cn.com.obvotor.gamestore.api.types.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;

public class JsonConverter extends GsonConverter implements Converter {

	static final String encoding = "UTF-8";
	/**
	 * Built once at class load with the DateTime adapter; the constructor hands this same instance
	 * to the parent.
	 */
	public static final Gson gson = getGson();

	public static Gson getGson() {
		GsonBuilder gb = new GsonBuilder();
		DateTimeTypeConverter converter = new DateTimeTypeConverter();
		return gb.registerTypeAdapter(DateTime.class, converter).create();
	}

	public JsonConverter() {
		super(gson, encoding);
	}

	@Override
	public Object fromBody(TypedInput body, Type type)
			throws ConversionException {
		Object retval = null;
		if (type == Void.class) {
			retval = null;
		} else {
			// For a ParameterizedType the Class cast throws, and the empty catch lets it fall
			// through to envelope parsing below.
			try {
				// raw and meta-only responses are parsed directly
				if (Raw.class.isAssignableFrom((Class<?>) type)
						|| MetaResponse.class.isAssignableFrom((Class<?>) type)) {
					return super.fromBody(body, type);
				}
			} catch (Exception ex) {
			}
			Response<Object> response = null;
			String charset = encoding;
			if (body.mimeType() != null) {
				charset = MimeUtil.parseCharset(body.mimeType());
			}
			InputStreamReader isr = null;
			try {
				isr = new InputStreamReader(body.in(), charset);
				String theString = IOUtils.toString(body.in(), charset);
				response = gson.fromJson(theString, Response.class);
				Meta meta = response.meta;
				if (null != meta) {
					if (!meta.isRequestSuccess()) {
						throw new ConversionException(meta.message);
					}
				}

				Type objType = null;
				// For Response<Foo> the first type argument Foo is the target; a plain type is
				// used as is.
				if (type instanceof ParameterizedType) {
					Type[] types = ((ParameterizedType) type)
							.getActualTypeArguments();
					if (null != types && types.length > 0) {
						objType = types[0];
					}
				} else {
					objType = type;
				}

				// A Void target leaves convetedObj null and keeps only meta and pagination.
				if (!objType.toString().equals("class java.lang.Void")) {
					Object convetedObj = gson.fromJson(response.data, objType);
					// Pagination sits beside data in the envelope, so it is copied onto the parsed
					// Paged list.
					if (convetedObj instanceof Paged) {
						Paged p = (Paged) convetedObj;
						p.pagination = response.pagination;
					}
					response.convetedObj = convetedObj;
				}
			} catch (Exception e) {
				// Any failure, including the meta check above, is rewrapped with only its message.
				throw new ConversionException(e.getMessage());
			} finally {
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException tr) {
					}
				}
			}
			retval = response;
		}
		return retval;
	}
}
