/*
 * Pages through picture paths in a ViewPager, each page being a zoomable PhotoView filled
 * asynchronously from the loader's Bitmap callback. Pages are created and removed on demand, a tap
 * on any page finishes the hosting Activity, and every data change rebuilds all pages.
 */
package com.example.administrator.gst.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.gst.ui.view.photoview.PhotoView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.brinetor.app.utils.frescoUtils.listener.IResult;

import java.util.List;

public class PhotoDisplayerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImagesPath;

    public PhotoDisplayerAdapter(Context context) {
        this.mContext = context;
    }

    public void setImagesPath(List<String> mImagesPath) {
        this.mImagesPath = mImagesPath;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImagesPath == null ? 0 : mImagesPath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView view = new PhotoView(mContext);
        view.enable();
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = mImagesPath.get(position);
        // The Bitmap arrives later through the callback; view is final so the callback can set the
        // image on it.
        ImageLoader.loadImage(mContext, url, new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        });

        // mContext must be an Activity, or the cast below throws when a page is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View)
            container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page after
        // notifyDataSetChanged, so a new path list replaces all shown images.
        return PagerAdapter.POSITION_NONE;
    }
}
