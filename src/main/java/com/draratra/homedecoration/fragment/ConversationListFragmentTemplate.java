package com.draratra.homedecoration.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 会话列表
 */
public class ConversationListFragmentTemplate extends ConversationListFragment {
}
