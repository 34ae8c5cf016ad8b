/*
 * Shows one image, whose URL is passed through the fragment's arguments. newInstance stores the
 * URL under "image.url", onCreate reads it back, and onCreateView binds the view, loads the URL,
 * and finishes the host activity when the image is tapped.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;

public class GalleryImageFragment extends BaseFragment {

    private String imageUrl;

    public ImageView image;

    public static GalleryImageFragment newInstance(String imageUrl) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle bd = new Bundle();
        bd.putString("image.url", imageUrl);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built by newInstance; without arguments, getArguments returns null
        // here.
        imageUrl = getArguments().getString("image.url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singleimage, container, false);
        // Injection must run before the next line, because it is what assigns the image field.
        ButterKnife.inject(this, view);
        ImageUtil.loadImageDefault(image, imageUrl);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
