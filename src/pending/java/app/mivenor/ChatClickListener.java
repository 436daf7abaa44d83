/*
 * One click listener class serves several unrelated views: kind picks the action to run, and the
 * three Object fields hold that action's arguments. Each branch casts the fields back to the types
 * its caller stored, so a caller must pass objects that match the kind or onClick throws
 * ClassCastException. Kinds 1 to 4 pass the click on to static methods of chat classes. Kind 0 and
 * the default branch handle an item action and a favourite-address toggle here.
 */
package app.mivenor;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import address.DispatchLambda;

import app.favorite.FavoriteBuilding;

import app.ui.binding.AddressItemBinding;

import ui.binding.MiveNorBinding;

import callbacks.Callback;

import im.threads.business.models.ChatPhrase;
import im.threads.business.models.UserPhrase;
import im.threads.ui.adapters.ChatAdapter;
import im.threads.ui.adapters.search.SearchListViewAdapter;
import im.threads.ui.fragments.ChatFragment;
import im.threads.ui.holders.UserFileViewHolder;
import im.threads.ui.holders.UserPhraseViewHolder;

public final class ChatClickListener implements View.OnClickListener {
    public final Object second;
    public final Object third;
    public final int kind;
    public final Object first;

    /**
     * Sets kind to 5, which has no case of its own and so runs the default branch: first is the
     * toggle callback, second the building, third the row binding.
     */
    public ChatClickListener(DispatchLambda first, FavoriteBuilding second, AddressItemBinding third) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The parameter order differs from the field order: the first parameter goes into second and
     * the second goes into first.
     */
    public ChatClickListener(Object second, Object first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MiveNorBinding binding = (MiveNorBinding) second;
                Callback callback = (Callback) first;
                MiveNorItem item = (MiveNorItem) third;
                // A click on a disabled view does nothing; otherwise the action button is disabled
                // before the callback receives the item.
                if (view.isEnabled()) {
                    binding.actionButton.setEnabled(false);
                    callback.invoke(item);
                }
                break;
            case 1:
                ChatAdapter.E((ChatAdapter) second, (UserPhrase) first, (UserPhraseViewHolder) third, view);
                break;
            case 2:
                ChatAdapter.i((ChatAdapter) second, (UserPhrase) first, (UserFileViewHolder) third, view);
                break;
            case 3:
                SearchListViewAdapter.SearchListViewHolder.h((SearchListViewAdapter) second, (String) first, (String) third, view);
                break;
            case 4:
                ChatFragment.j((ChatFragment) second, (FragmentActivity) first, (ChatPhrase) third, view);
                break;
            default:
                Callback toggleCallback = (Callback) first;
                FavoriteBuilding favorite = (FavoriteBuilding) second;
                AddressItemBinding addressBinding = (AddressItemBinding) third;
                // The callback runs first, so the rotation below reads isCollapsed after any
                // change the callback made: collapsed gives 0 degrees, expanded gives 180.
                toggleCallback.invoke(favorite);
                addressBinding.ivArrow.setRotation(favorite.isCollapsed ? 0.0f : 180.0f);
                break;
        }
    }
}
