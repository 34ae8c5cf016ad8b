package cn.com.obvotor.gamestore.api.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cn.com.obvotor.gamestore.R;

public class ImageUtil {
    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        loadImageDefault(imageView, imageUrl);
    }
    public static void loadImageDefault(ImageView imageView, String imageUrl) {
        loadImageWithPlaceholder(imageView.getContext(), imageView, imageUrl, R.drawable.placeholder_image);
    }

    public static void loadImageWithPlaceholderView(ImageView imageView, String imageUrl, int placeholder) {
        loadImageWithPlaceholder(imageView.getContext(), imageView, imageUrl, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String imageUrl, int placeholder) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (placeholder == 0)
            Picasso.with(context).load(imageUrl).into(imageView);
        else
            Picasso.with(context).load(imageUrl).placeholder(placeholder).into(imageView);
    }
    public static void loadResizedImage(ImageView imageView, String imageUrl, int width, int height) {
        Picasso.with(imageView.getContext()).load(imageUrl).resize(width, height).placeholder(R.drawable.placeholder_image).into(imageView);
    }
    public static void loadImageDirect(ImageView imageView, String imageUrl) {
        Picasso.with(imageView.getContext()).load(imageUrl).into(imageView);
    }
    public static void loadImageAtWidth128(ImageView imageView, String url) {
        loadImageDefault(imageView, StringUtil.withWidth128(url));
    }

    public static void loadImageAtWidth960(ImageView imageView, String url, int placeholderResId) {
        loadImageWithPlaceholderView(imageView, StringUtil.withWidth960(url), placeholderResId);
    }

    public static void loadImageAtWidth720(ImageView imageView, String url, int placeholderResId) {
        loadImageWithPlaceholderView(imageView,  StringUtil.withWidth720(url), placeholderResId);
    }

    public static void loadImageAtWidth320(ImageView imageView, String url, int placeholderResId) {
        loadImageWithPlaceholderView(imageView, StringUtil.withWidth320(url), placeholderResId);
    }

    public static void loadImageAtWidth240(ImageView imageView, String url) {
        loadImageDefault(imageView, StringUtil.withWidth240(url));
    }
}
