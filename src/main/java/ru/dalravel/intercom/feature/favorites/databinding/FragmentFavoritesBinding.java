/*
 * Gives the favorites screen typed access to its views, so callers use fields instead of repeated
 * id lookups. Both inflate overloads build the view tree from the favorites layout and pass it to
 * bind. bind casts the root, looks up each required child once and returns a holder whose fields
 * never change. bind can also be called directly on a tree that is already inflated, and getRoot
 * returns the outer frame that callers attach or display.
 */
package ru.dalravel.intercom.feature.favorites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import ru.dalravel.intercom.feature.favorites.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddAddress;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final TextView tvEmptyDescription;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleFavorites;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private FragmentFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAddAddress, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivEmptyState, @NonNull KonfettiView konfettiView,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llRoot, @NonNull RecyclerView rvFavorites,
      @NonNull TextView tvEmptyDescription, @NonNull TextView tvTitleAddress,
      @NonNull TextView tvTitleFavorites) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.flRoot = flRoot;
    this.ivEmptyState = ivEmptyState;
    this.konfettiView = konfettiView;
    this.llEmpty = llEmpty;
    this.llRoot = llRoot;
    this.rvFavorites = rvFavorites;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleFavorites = tvTitleFavorites;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, and the
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and passes parent only so that its layout params apply. Attaching is
    // left to addView below, so the returned root is always the layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Children are checked in a fixed order, and id is overwritten before each lookup, so on
      // failure it holds the first missing one. For example, if btnAddAddress and ivEmptyState are
      // found but konfettiView is not, the error names konfettiView even when later views are also
      // absent.
      id = R.id.btnAddAddress;
      MaterialButton btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      // The root itself is the frame, so flRoot and getRoot return the same object. A root of
      // another type fails here with ClassCastException instead of the missing-view error.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleAddress;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      id = R.id.tvTitleFavorites;
      TextView tvTitleFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFavorites == null) {
        break missingId;
      }

      // Reached only when all nine child lookups returned views. rootView is passed twice: once as
      // the private root and once as flRoot.
      return new FragmentFavoritesBinding((FrameLayout) rootView, btnAddAddress, flRoot,
          ivEmptyState, konfettiView, llEmpty, llRoot, rvFavorites, tvEmptyDescription,
          tvTitleAddress, tvTitleFavorites);
    }
    // Turns the numeric id into its full resource name so the message identifies the view. The
    // exception is unchecked, so callers of bind and inflate need not declare it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
