/*
 * Callback told whether the download succeeded; it is Serializable so it can be placed in an
 * Intent extra.
 */
package cn.com.obvotor.gamestore.api.update;

import java.io.Serializable;

public interface UpdateServiceFinishCallback extends Serializable {
    public abstract void onDownloadFinished(boolean successful);
}
