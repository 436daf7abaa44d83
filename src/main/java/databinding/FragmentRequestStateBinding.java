/*
 * Gives typed access to the views of a layout whose root is a ScrollView. bind looks up each
 * required child by id, in a fixed order. At the first one missing it throws, naming that id's
 * resource. Only when all five are found does it build the binding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.core.customview.SupportContactView;

/**
 * Binds fragment_request_state: the outcome's icon, title and message, the support contacts and
 * the confirm button, in a scroll view that is the root.
 */
public final class FragmentRequestStateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final SupportContactView contactView;

  @NonNull
  public final Button confirmButton;

  private FragmentRequestStateBinding(@NonNull ScrollView rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView messageView,
      @NonNull SupportContactView contactView, @NonNull Button confirmButton) {
    this.rootView = rootView;
    // The root doubles as scrollView, so both fields point to the same view.
    this.scrollView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.contactView = contactView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestStateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id it searched
    // for. The code after the block then knows which view is missing.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.contactView;
      SupportContactView contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView. Any other root type throws
      // ClassCastException here, even with every child present.
      return new FragmentRequestStateBinding((ScrollView) rootView, iconView, titleView,
          messageView, contactView, confirmButton);
    }
    // Reached only through a break. For example, a missing title gives the resource name of
    // R.id.titleView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
