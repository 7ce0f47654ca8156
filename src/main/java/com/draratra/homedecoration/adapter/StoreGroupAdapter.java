/*
 * Lists second-level store categories, each shown as a title over a non-scrolling grid of its
 * child categories. createItemView reuses a GroupHolder from the view tag, sets the title and
 * gives the grid a new StoreChildAdapter built from that group's children. setData swaps in
 * another group list together with its index and redraws.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.customControls.NoScrollGridView;
import com.draratra.homedecoration.model.entity.GoodsGroupTwoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreGroupAdapter extends SimpleBaseAdapter {

    // 分类集合
    private List<GoodsGroupTwoEntity> groups;
    // 子分类适配器的缓存
    private Map<String, StoreChildAdapter> childAdapterCache;
    private Context context;
    // 用于拼接缓存键的分类索引
    private int groupIndex = 0;

    public StoreGroupAdapter(Context context, List<GoodsGroupTwoEntity> groups) {
        this.context = context;
        this.groups = groups;
        this.childAdapterCache = new HashMap<String, StoreChildAdapter>();
        this.inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int countItems() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItemAt(int position) {
        return groups.get(position);
    }

    @Override
    public void bindHolder(Object holder) {
    }

    /**
     * Replaces the list and the index together, then redraws; the list reference is kept as given.
     */
    public void setData(List groups,int groupIndex){
        this.groupIndex=groupIndex;
        this.groups=groups;
        this.notifyDataSetChanged();
    }

    @Override
    public Object[] createItemView(int position, View convertView) {
        GroupHolder holder = null;
        // Inflation and view lookups happen only for views without a holder tag.
        if ((convertView != null) && (convertView.getTag() != null)) {
            holder = (GroupHolder) convertView.getTag();
        } else {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.view_store_details_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_store_details_item);
            holder.gridView = (NoScrollGridView) convertView
                    .findViewById(R.id.gv_store_details_item);
            convertView.setTag(holder);
        }
        holder.nameView.setText(groups.get(position).getTwo_name());
        String cacheKey = String.valueOf(groupIndex) + String.valueOf(position);
        // A new child adapter is built on every bind, so each grid shows the children of the group
        // now at this position.
        StoreChildAdapter adapter = new StoreChildAdapter(context,groups.get(position).getTwo_childs());
        holder.gridView.setAdapter(adapter);
        // Asks the grid to measure again, since the new adapter can change how many cells it
        // holds.
        holder.gridView.requestLayout();
        return new Object[]{convertView, holder};
    }

    /**
     * Empties the child adapter map and skips the call when the map is null.
     */
    public void clearCache() {
        if (childAdapterCache != null)
            childAdapterCache.clear();
    }

    public final class GroupHolder {
        private TextView nameView;
        private NoScrollGridView gridView;
    }

    @Override
    public void onClick(View v) {
    }
}
