/*
 * Envelope with only a meta block; JsonConverter parses its subclasses directly.
 */
package cn.com.obvotor.gamestore.api.types;

public class MetaResponse {
    public Meta meta;
}
