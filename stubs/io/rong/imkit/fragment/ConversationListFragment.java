/*
 * Plain stand-in for the RongCloud IM conversation list: with no chat service it lists only the
 * conversations opened in this run (RongIM.startPrivateChat), newest first, by their titles.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;

public class ConversationListFragment extends Fragment {

	private ArrayAdapter<String> adapter;

	public ConversationListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		showConversations();
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().setConversationsWatcher(new Runnable() {
				@Override
				public void run() {
					showConversations();
				}
			});
		}
		return list;
	}

	@Override
	public void onDestroyView() {
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().setConversationsWatcher(null);
		}
		super.onDestroyView();
	}

	private void showConversations() {
		adapter.clear();
		if (RongIM.getInstance() != null) {
			for (String[] conversation : RongIM.getInstance().getConversations()) {
				adapter.add(conversation[1]);
			}
		}
	}
}
