/*
 * Key names for values passed in Intent extras. Each key is a plain string, so the sender and the
 * receiver must use the same constant. EXTRA_PHONE_NUMBER has the same text as
 * PreferenceKeys.VERIFY_PHONE_NUMBER, but the two key different stores and do not clash.
 */
package cn.com.obvotor.gamestore.app.tools.constant;

public interface IntentExtras {
    String EXTRA_WEB_TITLE = "web.title";
    String EXTRA_WEB_URL = "web.url";
    String EXTRA_QRCODE_URL = "qrcode.url";
    String EXTRA_GAME = "game.in.list";
    String EXTRA_MESSAGE = "message.in.list";
    String EXTRA_SPECIAL_LIST = "special.list";
    String EXTRA_SPECIAL = "special";
    String EXTRA_CATEGORY_LIST = "category.list";
    String EXTRA_CATEGORY_LIST_START = "category.list.start";
    String EXTRA_CATEGORY = "category";
    String EXTRA_GAME_LIST = "game.list";
    String EXTRA_GAME_LIST_START = "game.list.start";
    String EXTRA_GAME_POSITION = "game.position";
    String EXTRA_IMAGE_LIST = "image.list";
    String EXTRA_IMAGE_POSITION = "image.list.index";
    String EXTRA_PHONE_NUMBER = "verify.phone.number";
    String EXTRA_DOWNLOAD_ITEM = "download.item";
    String EXTRA_GAME_KEYMAP = "game.keymap";
    String EXTRA_MODIFY_AVATAR_AFTER_LOGIN = "modify.avatar.after.login";
    String EXTRA_UPDATE_ITEM = "update.item";
    String EXTRA_VIDEO_URL = "video.url";
    String EXTRA_GAME_ID = "game.id";
}
