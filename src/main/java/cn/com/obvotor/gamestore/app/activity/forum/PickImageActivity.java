/*
 * Lets the user choose images from a three-column grid and returns the choice to the calling
 * activity. The grid and its adapter are created before any image list exists, so the adapter
 * starts with a null list and is given the picked_count extra, which defaults to 0. When
 * fetchImageUrls delivers the list on the main thread, it replaces pickedImages and the adapter's
 * items; a failure only shows a toast. openDownloads ends the screen with RESULT_OK and the
 * adapter's selection.
 */
package cn.com.obvotor.gamestore.app.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.PickImageAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PickImageActivity extends BaseActivity {
    public RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Holds every loaded image url, not the selection, and stays null until loadImages succeeds.
     */
    List<String> pickedImages;
    PickImageAdapter adapter;

    private void setupGrid(int spanCount) {
        layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PickImageAdapter(pickedImages, this);
        // The picked_count extra from the caller, or 0 when it is absent, is passed to the adapter
        // unchanged.
        adapter.setPickedCount(getIntent().getIntExtra("picked_count", 0));
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        titleText.setText(R.string.pick_image_title);
        rightButton.setImageResource(R.drawable.btn_title_done);
        setupGrid(3);
    }

    private void loadImages() {
        ApiManager.fetchImageUrls(PickImageActivity.this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        List<String> files = (List<String>) result;
                        pickedImages = files;
                        adapter.setItems(pickedImages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtils.showToast(PickImageActivity.this, R.string.load_fail);
                    }
                });
    }

    private void submitPickedImages() {
        Intent intent = new Intent();
        // Only the adapter's selected urls are returned, under picked_images; this also happens if
        // the image list never loaded.
        intent.putStringArrayListExtra("picked_images", adapter.getSelectedImages());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void openDownloads() {
        submitPickedImages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        ButterKnife.inject(this);

        initViews();
        loadImages();
    }
}
