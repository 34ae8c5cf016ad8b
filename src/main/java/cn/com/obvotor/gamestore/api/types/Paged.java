/*
 * List that also carries paging info, which JsonConverter copies from the envelope.
 */
package cn.com.obvotor.gamestore.api.types;

import java.util.ArrayList;

public class Paged<E> extends ArrayList<E> {
	public Pagination pagination;
}
