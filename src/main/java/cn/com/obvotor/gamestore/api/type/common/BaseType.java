/*
 * Common empty base for the API models, giving every subclass the UnMixable type.
 */
package cn.com.obvotor.gamestore.api.type.common;

import cn.com.obvotor.gamestore.api.interf.UnMixable;

public class BaseType implements UnMixable {

}
