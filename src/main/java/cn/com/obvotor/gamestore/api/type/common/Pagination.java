/*
 * Empty BaseType subclass; it declares no fields or methods of its own.
 */
package cn.com.obvotor.gamestore.api.type.common;

public class Pagination extends BaseType {
}
