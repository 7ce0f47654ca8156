/*
 * Shows a grid of picked image Uris, each with a delete icon. createItemView builds or reuses a
 * holder, and tags the delete icon with its row position. bindHolder then attaches this adapter as
 * that icon's click listener. onClick reads the tag back and removes that Uri from the list, which
 * the adapter shares with whoever passed it in.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.draratra.homedecoration.R;

import java.util.List;

public class EvidenceImageAdapter extends SimpleBaseAdapter {
	private Context context;
	private List<Uri> imageUris;

	public EvidenceImageAdapter(Context context, List<Uri> imageUris) {
		this.context = context;
		this.imageUris = imageUris;
		// inflater is inherited from SimpleBaseAdapter and must be set before createItemView runs.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int countItems() {
		return (imageUris == null) ? 0 : imageUris.size();
	}

	@Override
	public Object getItemAt(int position) {
		return imageUris.get(position);
	}

	@Override
	public Object[] createItemView(int position, View convertView) {
		ImageViewHolder ivHolder = null;
		// A recycled view is reused only if it carries a holder tag; otherwise a fresh layout is
		// inflated and tagged.
		if (convertView == null || convertView.getTag() == null) {
			ivHolder = new ImageViewHolder();
			convertView = inflater.inflate(R.layout.view_gv_evidence_item,
					null, false);
			ivHolder.evidenceImage = (ImageView) convertView
					.findViewById(R.id.iv_evidence_img);
			ivHolder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.iv_evidence_delete);
			convertView.setTag(ivHolder);
		} else {
			ivHolder = (ImageViewHolder) convertView.getTag();
		}

		// The tag is reset on every bind, because a recycled icon may belong to a different
		// position now.
		ivHolder.deleteIcon.setTag(position);
		ivHolder.evidenceImage.setImageURI(imageUris.get(position));
		return new Object[] { convertView, ivHolder };
	}

	@Override
	public void bindHolder(Object viewHolderObj) {
		if (viewHolderObj != null) {
			ImageViewHolder holder = (ImageViewHolder) viewHolderObj;
			holder.deleteIcon.setOnClickListener(this);
		}
	}

	/**
	 * 替换Gridview上显示的图片列表
	 */
	public void updateImages(List imageUris) {
		// The list is kept by reference, so later deletions in onClick remove entries from the
		// caller's list too.
		this.imageUris = imageUris;
		notifyDataSetChanged();
	}

	public final class ImageViewHolder {
		public ImageView evidenceImage;
		public ImageView deleteIcon;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_evidence_delete:// 删除按钮
			// The position comes from the tag set in createItemView. For example, tag 2 removes
			// the third Uri and the grid redraws.
			int deleteIndex = Integer.parseInt(view.getTag().toString().trim());
			this.imageUris.remove(deleteIndex);
			this.notifyDataSetChanged();
			break;
		}
	}
}
