/*
 * ArrayList<AccountInfo> as a concrete class, so Gson can read it without a TypeToken.
 */
package cn.com.obvotor.gamestore.api.types;

import java.util.ArrayList;

public class AccountInfoList extends ArrayList<AccountInfo> {

}
