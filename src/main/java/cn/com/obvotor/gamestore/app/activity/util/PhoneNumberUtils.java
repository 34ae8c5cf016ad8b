package cn.com.obvotor.gamestore.app.activity.util;

import android.text.TextUtils;

public class PhoneNumberUtils {
    private static StringBuilder result = new StringBuilder();
    public static String getProperPhoneString(String phone) {
        int[] noPrefixFormate = {0, 3, 7, 11};
        int[] hasPrefixFormate = {3, 6, 10, 14};
        if (phone != null) {
            phone = phone.replace(" ", "");
            int[] properFormate = phone.startsWith("+") ? hasPrefixFormate : noPrefixFormate;
            int len = phone.length();
            result.setLength(0);
            int startIndex = 0;
            int count = properFormate.length;
            for (int i = 0; i < count; i++) {
                int index = properFormate[i];
                if (index >= len) {
                    index = len;
                }
                result.append(phone.substring(startIndex, index));
                if (index >= len || i == count - 1) break;
                else result.append(" ");
                startIndex = index;
            }
            phone = result.toString().trim();
        } else {
            phone = "";
        }
        return phone;
    }

    public static String getCardString(String phone) {
        int[] properFormate = {0, 4, 8, 12, 16, 20, 24};
        if (phone != null) {
            phone = phone.replace(" ", "");
            int len = phone.length();
            result.setLength(0);
            int startIndex = 0;
            int count = properFormate.length;
            for (int i = 0; i < count; i++) {
                int index = properFormate[i];
                if (index >= len) {
                    index = len;
                }
                result.append(phone.substring(startIndex, index));
                if (index >= len || i == count - 1) break;
                else result.append(" ");
                startIndex = index;
            }
            phone = result.toString().trim();
        } else {
            phone = "";
        }
        return phone;
    }

    public static boolean isValidPhoneNumber(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }

        mobileNumber = mobileNumber.replace(" ", "");

        return !(mobileNumber.length() != 11 || !TextUtils.isDigitsOnly(mobileNumber));
    }
}
