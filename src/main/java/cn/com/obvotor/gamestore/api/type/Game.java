/*
 * Adds nothing to GameBase; Gift and GameGifts hold it as their game type.
 */
package cn.com.obvotor.gamestore.api.type;

public class Game extends GameBase {

}
