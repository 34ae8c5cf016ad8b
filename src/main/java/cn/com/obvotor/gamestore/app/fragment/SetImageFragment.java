/*
 * Lets its host get images from the camera or the gallery. showChoiceDialog offers the two
 * sources, and each choice starts an activity whose result returns through onActivityResult with a
 * request code. choiceMode 0 returns one image as is, 1 crops it first, and 2 picks several
 * through PickImageActivity up to pickCount. Results go as Uris to whichever listeners are set.
 * imageFile is the camera and crop target, and it survives recreation through saved state.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.dialog.lib.NgdsChoiceDialog;
import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.FileUtils;
import cn.com.obvotor.gamestore.app.activity.forum.PickImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetImageFragment extends BaseFragment
        implements DialogInterface.OnClickListener {

    /**
     * Target file for camera capture and crop output; it is replaced each time createImageFile
     * runs.
     */
    private File imageFile;
    private OnSetSingleImage singleListener;
    private OnSetMultiImage multiListener;
    private NgdsChoiceDialog choiceDialog;
    /**
     * 0 is the default; onClick treats 1 as crop and 2 as multi-pick.
     */
    private int choiceMode = 0;
    private int pickCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the saved path only when no file is set yet, so a file chosen in this instance
        // is kept.
        if (savedInstanceState != null && imageFile == null) {
            String imagePath = savedInstanceState.getString("image_file");
            if (imagePath != null) {
                imageFile = new File(imagePath);
            }
        }
        // Returns no view; the fragment only starts activities and handles their results.
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("image_file", imageFile.getAbsolutePath());
        }
    }

    private void handlePickedImages(Intent data) {
        List<String> images = data.getStringArrayListExtra("picked_images");
        // Nothing is delivered without a multi listener or when no images came back.
        if (multiListener == null || CommonUtils.isEmpty(images)) {
            return;
        }
        List<Uri> imageUris = new ArrayList<Uri>();
        for (String image : images) {
            imageUris.add(Uri.parse(image));
        }
        multiListener.onImagesSet(imageUris);
    }

    /**
     * Both listeners are notified if set; the multi listener gets a one-item list.
     */
    private void handleSingleImage(Uri imageUri) {
        if (singleListener != null) {
            singleListener.onImageSet(imageUri);
        }
        if (multiListener != null) {
            List<Uri> imageUris = new ArrayList<Uri>();
            imageUris.add(imageUri);
            multiListener.onImagesSet(imageUris);
        }
    }

    private File createImageFile() {
        File cacheDir = FileUtils.getExternalCacheDirectory(getActivity());
        if (cacheDir == null) {
            cacheDir = FileUtils.getCacheDirectory(getActivity());
        }
        // The file is named after the current time in milliseconds, and this method also sets the
        // imageFile field.
        imageFile = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        return imageFile;
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;
    }

    public void setMultiImageListener(OnSetMultiImage multiImageListener) {
        this.multiListener = multiImageListener;
    }

    public void showChoiceDialog() {
        if (choiceDialog == null) {
            choiceDialog = new NgdsChoiceDialog(getActivity());
            choiceDialog.setItems(getResources().getStringArray(R.array.dialog_choose_image), this);
        }
        choiceDialog.show();
    }

    public void showPickDialog(int pickCount) {
        this.pickCount = pickCount;
        showChoiceDialog();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 404 only shows a toast and is checked apart from the success path.
        if (resultCode == 404) {
            CommonUtils.showToast(getActivity(), R.string.toast_sdcard_missing);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: //拍照回调
                    handleSingleImage(Uri.fromFile(imageFile));
                    break;
                case 2://拍照回调（需裁剪）
                    // The photo is cropped in place; the crop result returns under 6709 and is
                    // then delivered.
                    CommonUtils.cropImage(this, imageFile, imageFile, 6709);
                    break;
                case 6709://裁剪图片回调
                    handleSingleImage(Uri.fromFile(imageFile));
                    break;
                case 3://相册，仅支持单选
                    handleSingleImage(data.getData());
                    break;
                case 4://图片浏览回调
                    Uri uri = data.getData();
                    // A gallery image gets a new cache file as the crop target, so the source
                    // picture is not overwritten.
                    imageFile = createImageFile();
                    File sourceImage = CommonUtils.getFileFromUri(getActivity(), uri);
                    CommonUtils.cropImage(this, sourceImage, imageFile, 6709);
                    break;
                case 5://支持多图
                    handlePickedImages(data);
                    break;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index into dialog_choose_image: 0 starts the camera and 1 opens the
        // gallery.
        switch (which) {
            case 0://拍照or拍摄
                // Crop mode routes the camera result through request 2. Any other mode, including
                // 2, uses request 1, so in multi mode a photo reaches the multi listener as a
                // one-item list.
                if (choiceMode == 1) {
                    CommonUtils.captureImage(this, createImageFile(), 2);
                } else {
                    CommonUtils.captureImage(this, createImageFile(), 1);
                }
                break;
            case 1://相册，单选
                if (choiceMode == 1) {
                    CommonUtils.pickImage(this, 4);
                } else if (choiceMode == 0) {
                    CommonUtils.pickImage(this, 3);
                } else if (choiceMode == 2) {//多选
                    Intent intent = new Intent(getActivity(), PickImageActivity.class);
                    // The pick limit set by showPickDialog is passed on; it keeps its last value
                    // otherwise.
                    intent.putExtra("picked_count", pickCount);
                    startActivityForResult(intent, 5);
                }
                break;
        }
    }

    public static interface OnSetSingleImage {
        public void onImageSet(Uri imageUri);
    }

    public static interface OnSetMultiImage {
        public void onImagesSet(List<Uri> imageUris);
    }
}
