package cn.com.obvotor.gamestore.api.types;

/**
 * A body that comes without the {meta, data} envelope (OAuth answers): JsonConverter
 * parses its subclasses as they are.
 */
public class Raw {
}
