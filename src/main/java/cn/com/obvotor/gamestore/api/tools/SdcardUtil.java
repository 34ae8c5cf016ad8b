package cn.com.obvotor.gamestore.api.tools;

import android.os.Environment;
import android.os.StatFs;

public class SdcardUtil {
    @SuppressWarnings("deprecation")
    public static long getAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        long availableFreeSize = blockSize * availableBlocks;
        return availableFreeSize;
    }
}
