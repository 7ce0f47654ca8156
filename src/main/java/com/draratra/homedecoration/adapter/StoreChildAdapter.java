/*
 * Fills a grid of third-level goods categories, each shown as a name and an image, and opens the
 * ranking screen for a category when its cell is clicked. getView reuses rows through a
 * ChildHolder kept in the view tag and loads images through one FinalBitmap with loading and
 * failure placeholders. It also tags each cell container with the category id. onClick reads that
 * id back and starts StoreRanklistActivity with it and with the city chosen in the hosting
 * StoreActivity.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.store.StoreActivity;
import com.draratra.homedecoration.activity.store.StoreRanklistActivity;
import com.draratra.homedecoration.util2.DisplayUtils;
import com.draratra.homedecoration.model.entity.GoodsGroupThreeEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class StoreChildAdapter extends BaseAdapter implements View.OnClickListener {

    private List<GoodsGroupThreeEntity> items;
    private Context context;
    private FinalBitmap bitmapLoader;
    private LayoutInflater inflater;

    public StoreChildAdapter(Context context, List<GoodsGroupThreeEntity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.bitmapLoader = FinalBitmap.create(this.context);
        // Failed loads show the no-image icon, and pending loads show the small list background.
        this.bitmapLoader.configLoadfailImage(R.drawable.icon_no_image);
        this.bitmapLoader.configLoadingImage(R.drawable.list_bg_min);
    }

    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ChildHolder holder = null;
        // The holder tag set below is what lets a recycled view skip inflation and view lookups.
        if ((convertView != null) && (convertView.getTag() != null)) {
            holder = (ChildHolder) convertView.getTag();
        } else {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.view_store_details_child_item,
                    null, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_store_details_child_item);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_store_details_child_item);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_store_details_child_item);
            convertView.setTag(holder);
        }
        // A null name sets empty text, so a recycled cell does not keep the previous category's
        // name.
        if (items.get(position).getThree_name() != null) {
            holder.nameView.setText(items.get(position).getThree_name());
        } else {
            holder.nameView.setText("");
        }
        if (items.get(position).getThree_img() != null) {
            // Images load at 100 dp square, converted to pixels; a null URL shows the no-image
            // drawable directly.
            bitmapLoader.display(holder.imageView, items.get(position).getThree_img(), DisplayUtils.dpToPx(context, 100.0F), DisplayUtils.dpToPx(context, 100.0F));
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_image));
        }
        // The id is stored as an Integer; onClick turns it back into a trimmed string for the
        // intent.
        holder.container.setTag(Integer.valueOf(items.get(position).getThree_id()));
        holder.container.setOnClickListener(this);
        return convertView;
    }

    public final class ChildHolder {
        private TextView nameView;
        private ImageView imageView;
        private LinearLayout container;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_store_details_child_item:
                Intent intent = new Intent(context, StoreRanklistActivity.class);
                // The extra "storeClaId" carries the clicked category's id.
                intent.putExtra("storeClaId", view.getTag().toString().trim());
                // The context must be a StoreActivity. Any other context makes this cast throw
                // ClassCastException. The value returned by getSelectedCity is sent as "city".
                intent.putExtra("city", ((StoreActivity) context).getSelectedCity());
                context.startActivity(intent);
                break;
        }
    }
}
