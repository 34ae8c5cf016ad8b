/*
 * Uploads a list of images one by one through the forum API and emits the returned image URLs in
 * input order. Each Uri becomes a File through CommonUtils and is passed to compressImage. The
 * result, or the original file if there is none, is sent as image/jpeg, and its URL is collected.
 */
package cn.com.obvotor.gamestore.api;

import android.content.Context;
import android.net.Uri;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.ImgFile;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;

final class UploadImagesOnSubscribe implements Observable.OnSubscribe<List<String>> {

    /**
     * Raw List whose elements must be android.net.Uri; any other element throws ClassCastException
     * in the loop.
     */
    final List uris;
    final Context context;

    UploadImagesOnSubscribe(List uris, Context context) {
        this.uris = uris;
        this.context = context;
    }

    public void uploadImages(Subscriber<? super List<String>> subscriber) {
        Response<List<String>> response = new Response<List<String>>();
        int size = uris.size();
        List<String> imageUris = new ArrayList<String>();
        for (Object obj : uris) {
            Uri uri = (Uri) obj;
            File file = CommonUtils.getFileFromUri(context, uri);
            // Stays null when compressImage throws IOException, which is only printed; the upload
            // then uses the original file.
            File newFile = null;
            try {
                newFile = CommonUtils.compressImage(context, file, 60);
            } catch (IOException e) {
                e.printStackTrace();
            }

            TypedFile typedFile = null;
            if (newFile != null) {
                typedFile = new TypedFile("image/jpeg", newFile);
            } else {
                typedFile = new TypedFile("image/jpeg", file);
            }

            Response<ImgFile> imgFileResponse = null;
            try {
                imgFileResponse = GameStoreApiFactory.getForumApi().putImage(typedFile);
            } catch (RetrofitError error) {
                ApiManager.dispatchError(subscriber, error);
                // Returning ends the loop. With three URIs and a failure on the second, the third
                // is never uploaded and no list is dispatched.
                return;
            }
            ImgFile imgFile = imgFileResponse.getData();
            imageUris.add(imgFile.url);
            // Only the file returned by compressImage is deleted; the file behind the Uri is left
            // in place.
            if (newFile != null) {
                newFile.delete();
            }
        }
        response.setData(imageUris);
        ApiManager.dispatchResponse(subscriber, response);
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        uploadImages(subscriber);
    }
}
