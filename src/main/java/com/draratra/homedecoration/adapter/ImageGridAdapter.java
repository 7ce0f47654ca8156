/*
 * Shows image URLs as square grid tiles, each about half the screen width, and opens a swipeable
 * viewer when a tile is tapped. createItemView loads each URL through one FinalBitmap and tags the
 * tile with its position, and bindHolder routes tile clicks to onClick. onClick builds a
 * DropdownPopupWindow holding a ViewPager driven by the inner PhotoPagerAdapter and starts it at
 * the tapped position. It stores the popup as the pager's tag so that tapping a photo can close
 * it.
 */
package com.draratra.homedecoration.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.customControls.DropdownPopupWindow;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGridAdapter extends SimpleBaseAdapter {
    private DisplayMetrics metrics;
    private int imageSize;
    private Context context;
    private List<String> imageUrls;
    private FinalBitmap bitmapLoader;

    /**
     * The context must be an Activity, because its window manager is read for the screen width;
     * any other context makes the cast throw ClassCastException.
     */
    public ImageGridAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.inflater = LayoutInflater.from(this.context);
        this.bitmapLoader = FinalBitmap.create(context);
        // 屏幕的宽度
        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        imageSize = metrics.widthPixels;
        // Tile side is half the screen width minus 20 pixels; for example, a 1080-pixel-wide
        // screen gives 1080 / 2 - 20 = 520 pixels.
        imageSize = imageSize / 2 - 20;
    }

    @Override
    public int countItems() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItemAt(int position) {
        return imageUrls.get(position);
    }

    @Override
    public Object[] createItemView(int position, View convertView) {
        ImageHolder holder = null;
        // A view is reused only when it carries a holder tag; otherwise a new tile is inflated and
        // its ImageView looked up.
        if ((convertView != null) && (convertView.getTag() != null)) {
            holder = (ImageHolder) convertView.getTag();
        } else {
            holder = new ImageHolder();
            convertView = inflater.inflate(R.layout.view_gridview_item_img, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_gridview_img);
        }
        // The size is set on every bind, so each tile stays imageSize square whatever the layout
        // file declares.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
        holder.imageView.setLayoutParams(lp);
        // Null or empty URLs are not handed to the loader.
        if (imageUrls.get(position) != null)
            if (!imageUrls.get(position).equals("")) {
                bitmapLoader.display(holder.imageView, imageUrls.get(position));
            }
        // onClick parses this tag to pick the pager page, so it must be the position.
        holder.imageView.setTag(position);
        return new Object[]{convertView, holder};
    }

    public final class ImageHolder {
        private ImageView imageView;
    }

    @Override
    public void bindHolder(Object holder) {
        if (null != holder) {
            ((ImageHolder) holder).imageView.setOnClickListener(this);
        }
    }

    /**
     * Takes a raw List, whose elements are later used as String URLs.
     */
    public void setImageUrls(List imageUrls) {
        this.imageUrls = imageUrls;
        this.notifyDataSetChanged();
    }

    /**
     * Pages are PhotoViews created on demand, and each page's view is its own key; that is why
     * isViewFromObject compares by identity and destroyItem removes the object as a View.
     */
    private class PhotoPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {

        private ViewPager pager;


        public PhotoPagerAdapter(ViewPager pager) {
            this.pager = pager;

        }


        public View createPhotoView(ViewGroup viewGroup, int position) {
            PhotoView photoView = new PhotoView(viewGroup.getContext());
            photoView.setOnViewTapListener(this);
            // Copies the pager's tag, which is the popup set in onClick, so onViewTap can reach
            // the popup from any photo.
            photoView.setTag(this.pager.getTag());
            bitmapLoader.display(photoView, imageUrls.get(position));
            viewGroup.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }


        public void destroyItem(ViewGroup viewGroup, int index, Object obj) {
            viewGroup.removeView((View) obj);
        }


        public int getCount() {
            return imageUrls.size();
        }


        public Object instantiateItem(ViewGroup viewGroup, int index) {
            return createPhotoView(viewGroup, index);
        }


        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        public void onViewTap(View view, float x, float y) {
            Log.e("photoView", "photoView.onClick:" + view.getTag());
            // Tapping a photo hides the popup when the photo carries one as its tag.
            if ((view != null) && (view.getTag() != null))
                ((DropdownPopupWindow) view.getTag()).hidePopup();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gridview_img:

                // The position comes from the tag set in createItemView.
                int position = Integer.parseInt(view.getTag().toString().trim());
                DropdownPopupWindow popup = new DropdownPopupWindow(context);
                popup.hidePopup();
                LayoutInflater inflater = LayoutInflater.from(context);
                View vDialog = inflater.inflate(R.layout.view_dialog_vp_images, null);
                ViewPager vpImages = (ViewPager) vDialog.findViewById(R.id.pview_page);
                vpImages.setAdapter(new PhotoPagerAdapter(vpImages));
                vpImages.setTag(popup);
                vpImages.setOnClickListener(this);
                // Opens the viewer on the tapped image rather than on the first one.
                vpImages.setCurrentItem(position);
                popup.showAt(vDialog, view, 2);
                break;

            case R.id.ll_vp_images:
                Log.e("-ll_vp_images--", "ll_vp_images:" + view.getTag());
                ((DropdownPopupWindow) view.getTag()).hidePopup();
                break;
        }
    }
}
