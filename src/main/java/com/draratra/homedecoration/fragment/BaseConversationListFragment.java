/*
 * Base for the conversation list tab: inflates the news layout, sets its title from a string
 * resource and makes the chat button open a RongIM private chat, while subclasses still supply the
 * remaining BaseFragment hooks.
 */
package com.draratra.homedecoration.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draratra.homedecoration.R;

import io.rong.imkit.RongIM;

public abstract  class BaseConversationListFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_news, null);
        TextView titleName=(TextView) view.findViewById(R.id.tv_top_conversation_title);
        titleName.setText(getActivity().getString(R.string.tv_conversation_list));
        Button btnChat=(Button)view.findViewById(R.id.btn_chat);
        // Because onClick is overridden here, clicks from this button skip BaseFragment's
        // forwarding to handleClick.
        btnChat.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat:
                RongIM.getInstance().startPrivateChat(getActivity(), "100039", "聊天");
                break;
            default:
                break;
        }
    }
}
