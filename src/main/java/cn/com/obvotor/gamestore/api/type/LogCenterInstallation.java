/*
 * An empty BaseType subclass that carries no fields of its own.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class LogCenterInstallation extends BaseType {
}
