/*
 * Wraps the chat screen layout, whose root FrameLayout serves both as the binding root and as
 * chatFragmentContainer, so no child views are looked up. inflate builds R.layout.fragment_chat
 * and forwards the result to bind.
 */
package ru.dalravel.intercom.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.chat.R;

public final class FragmentChatBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout chatFragmentContainer;

    private FragmentChatBinding(FrameLayout rootView, FrameLayout chatFragmentContainer) {
        this.rootView = rootView;
        this.chatFragmentContainer = chatFragmentContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChatBinding bind(View rootView) {
        // Without this check a null root would pass the casts below, since casting null does not
        // throw, and yield a binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root itself, so chatFragmentContainer and getRoot() return the same
        // object; a root that is not a FrameLayout throws ClassCastException here.
        FrameLayout chatFragmentContainer = (FrameLayout) rootView;

        return new FragmentChatBinding((FrameLayout) rootView, chatFragmentContainer);
    }
}
