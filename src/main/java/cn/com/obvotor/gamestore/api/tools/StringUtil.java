package cn.com.obvotor.gamestore.api.tools;

public class StringUtil {
    public static String getCompatibilityText(int score) {
        String result = "";
        switch (score) {
            case 1:
                result = "部分不兼容";
                break;
            case 2:
                result = "兼容不完美";
                break;
            case 3:
                result = "完美适配";
                break;
        }
        return result;
    }
    public static String withWidth128(String url) {
        return url + "@w128";
    }

    public static String withWidth240(String url) {
        return url + "@w240";
    }

    public static String withWidth320(String url) {
        return url + "@w320";
    }

    public static String withWidth720(String url) {
        return url + "@w720";
    }

    public static String withWidth960(String url) {
        return url + "@w960";
    }

    public static String withWidth1024(String url) {
        return url + "@w1024";
    }

    public static boolean isNewGameUrl(String gameDownloadUrl) {
        return gameDownloadUrl.contains("newgamepad") || gameDownloadUrl.contains("newgamer");
    }

    public static boolean isApkUrl(String gameDownloadUrl) {
        return gameDownloadUrl.contains(".apk");
    }
}
