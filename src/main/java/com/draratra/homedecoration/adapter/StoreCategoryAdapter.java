/*
 * Shows top-level store categories as RadioButtons with single-choice selection. Check state lives
 * on each GoodsGroupOneEntity. createItemView copies that state into the button and tags it with
 * its position, and bindHolder makes this adapter its click listener. onClick checks the tapped
 * entity, clears the others, redraws, and then passes the index to the hosting Context's
 * DetailsCallback.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.model.entity.GoodsGroupOneEntity;

import java.util.List;

public class StoreCategoryAdapter extends SimpleBaseAdapter {
    private List<GoodsGroupOneEntity> categories;
    private DetailsCallback listener;
    private Context context;

    public StoreCategoryAdapter(Context context,
                                List<GoodsGroupOneEntity> categories) {
	this.context = context;
	this.categories = categories;
	// The Context must implement DetailsCallback, or construction fails with ClassCastException.
	listener = (DetailsCallback) this.context;
	inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int countItems() {
	return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItemAt(int position) {
	return categories.get(position);
    }

    @Override
    public void bindHolder(Object holder) {
	if (holder != null) {
	    StoreCategoryHolder h = (StoreCategoryHolder) holder;
	    h.radioButton.setOnClickListener(this);
	}
    }

    public void setItems(List items) {
	categories = items;
	notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object[] createItemView(int position, View contentView) {
	StoreCategoryHolder holder;
	if (contentView == null || contentView.getTag() == null) {
	    holder = new StoreCategoryHolder();
	    contentView = inflater.inflate(
		    R.layout.view_store_category_item, null);
	    holder.radioButton = (RadioButton) contentView
		    .findViewById(R.id.rb_sotre_category_item);
	    contentView.setTag(holder);
	} else {
	    holder = (StoreCategoryHolder) contentView.getTag();
	}
	// Both states are set because a recycled button keeps the checked state of its previous
	// position.
	if (categories.get(position).isChecked()) {
	    holder.radioButton.setChecked(true);
	} else {
	    holder.radioButton.setChecked(false);
	}
	holder.radioButton.setTag(position);
	holder.radioButton.setText(categories.get(position).getOne_name());

	return new Object[] { contentView, holder };
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rb_sotre_category_item:
	    // Example: tapping row 1 of three leaves only entity 1 checked, and onPositionSelected(1)
	    // is called.
	    int position = Integer.parseInt(v.getTag().toString());
	    categories.get(position).setChecked(true);
	    for (int j = 0; j < categories.size(); j++) {
		if (j == position) {
		    if (!categories.get(position).isChecked()) {
			categories.get(position).setChecked(true);
		    }
		} else {
		    if (categories.get(j).isChecked()) {
			categories.get(j).setChecked(false);
		    }
		}
	    }
	    notifyDataSetChanged();
	    // Runs after the entities are updated, so the callback already sees the new selection.
	    listener.onPositionSelected(position);
	    break;

	default:
	    break;
	}

    }

    public final class StoreCategoryHolder {
	private RadioButton radioButton;
    }

}
