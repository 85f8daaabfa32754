/*
 * Banner page adapter. It creates one full-size ImageView per page and loads each item's image
 * with Glide, showing the default banner while loading and when loading fails. Type 1 crops the
 * image to fill the page, and any other type fits the whole image inside it.
 */
package com.almefen.recognition.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.R;
import com.almefen.recognition.bean.BannerListBean;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图适配器，图片用 Glide 加载。type 1 为首页（裁剪铺满），其他为工具页（完整显示）。
 */
public class ImageAdapter extends BannerAdapter<BannerListBean, ImageAdapter.ImageHolder> {

    private Context mContext;
    private int mType;

    public ImageAdapter(List<BannerListBean> datas, Context context, int type) {
        super(datas);
        mContext = context;
        mType = type;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 要求子项铺满
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The scale type is set once, when the page view is created, since mType never changes
        // after construction.
        imageView.setScaleType(mType == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerListBean data, int position, int size) {
        // Requests follow the lifecycle Glide takes from mContext. The placeholder and error
        // images are the same resource, so a failed load looks like one still in progress.
        Glide.with(mContext)
                .load(data.getImage())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(holder.imageView);
    }

    /**
     * The holder's item view is the ImageView itself.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
