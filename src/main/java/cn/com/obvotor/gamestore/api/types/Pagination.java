/*
 * Paging block of an envelope: limit, offset, rows_found total and since/until bounds.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    public int limit;
    public int offset;
    @SerializedName("rows_found") public int rowsFound;
    public long since;
    public long until;
}
