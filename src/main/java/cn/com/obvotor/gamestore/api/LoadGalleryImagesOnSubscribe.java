/*
 * Lists image files from the device's external media store, newest first, as file URI strings.
 * loadGalleryImages takes the content URI from an ACTION_PICK Intent and queries the MediaStore
 * data column through the stored Context. It keeps only paths that still exist as regular files
 * and sends the list in a Response to ApiManager.dispatchResponse, without any network request.
 */
package cn.com.obvotor.gamestore.api;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.obvotor.gamestore.api.type.common.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class LoadGalleryImagesOnSubscribe implements Observable.OnSubscribe<List<String>> {

    /**
     * Supplies the ContentResolver for the media query.
     */
    final Context context;

    LoadGalleryImagesOnSubscribe(Context context) {
        this.context = context;
    }

    public void loadGalleryImages(Subscriber<? super List<String>> subscriber) {
        Response<List<String>> response = new Response<List<String>>();
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // getData returns the EXTERNAL_CONTENT_URI given to the constructor; the Intent only
            // holds that URI and is never started.
            Uri targetUri = intent.getData();

            List<String> mImageUris = new ArrayList<String>();
            String[] imgs = {MediaStore.Images.Media.DATA};
            // 获取卡里所有图像，按时间排序
            Cursor cursor = context.getContentResolver().query(targetUri, imgs,
                    null, null, "datetaken DESC");
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = new File(path);
                // Skips rows whose stored path no longer exists or is not a regular file.
                if (file.isFile() && file.exists()) {
                    mImageUris.add(Uri.fromFile(file).toString());
                }
            }
            cursor.close();
            response.setData(mImageUris);
        } catch (RetrofitError error) {
            ApiManager.dispatchError(subscriber, error);
        }
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        loadGalleryImages(subscriber);
    }
}
