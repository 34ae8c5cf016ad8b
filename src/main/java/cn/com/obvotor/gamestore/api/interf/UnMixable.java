/*
 * Empty marker interface that declares no methods.
 */
package cn.com.obvotor.gamestore.api.interf;

public interface UnMixable {
}
