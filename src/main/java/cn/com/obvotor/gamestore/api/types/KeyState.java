/*
 * One key entry of a key map; JSON desc is read into state.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class KeyState {
    public String key;
    @SerializedName("desc") public String state;
    public long id;
}
