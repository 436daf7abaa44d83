/*
 * Binds the fragment_pass_log layout to typed view references. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up 23 required children by id and passes
 * them, with the root, to the private constructor. Every field is final and set only there, so a
 * binding exists only once every child has been found; otherwise bind throws before any object is
 * made. The root view is held twice, as rootView for getRoot and as clRoot, and callers reach
 * views through the public fields once inflate or bind returns.
 */
package ru.dalravel.feature.pass_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import ru.dalravel.feature.pass_log.R;

public final class FragmentPassLogBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is private and read only through getRoot, which returns it
     * typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAddAddress;

    @NonNull
    public final MaterialButton btnEmptyLogRefresh;

    @NonNull
    public final ConstraintLayout clEmptyAddresses;

    @NonNull
    public final ConstraintLayout clEventLog;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * A Guideline is a View found by id like the others, so a layout without it makes bind fail
     * just as a missing button would.
     */
    @NonNull
    public final Guideline guidelineEmpty;

    @NonNull
    public final HorizontalScrollView hsvFilter;

    @NonNull
    public final ImageView ivEmptyState;

    @NonNull
    public final LinearLayout llEmptyEventLog;

    @NonNull
    public final LinearLayout llEmptyLog;

    @NonNull
    public final LinearLayout llFilter;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvEventLog;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLog;

    @NonNull
    public final TextView toolbar;

    @NonNull
    public final LinearLayout toolbarContainer;

    @NonNull
    public final TextView toolbarSecondary;

    @NonNull
    public final TextView tvEmptyEventLogMessage;

    @NonNull
    public final TextView tvEmptyEventLogTitle;

    @NonNull
    public final TextView tvEmptyLogMessage;

    @NonNull
    public final TextView tvEmptyLogTitle;

    @NonNull
    public final TextView tvEmptyMessage;

    @NonNull
    public final TextView tvEmptyTitle;

    /**
     * Private, so instances come only from bind. It stores the arguments as given and checks
     * nothing, relying on bind having found every one.
     */
    private FragmentPassLogBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull MaterialButton btnAddAddress,
                                   @NonNull MaterialButton btnEmptyLogRefresh,
                                   @NonNull ConstraintLayout clEmptyAddresses,
                                   @NonNull ConstraintLayout clEventLog,
                                   @NonNull ConstraintLayout clRoot,
                                   @NonNull Guideline guidelineEmpty,
                                   @NonNull HorizontalScrollView hsvFilter,
                                   @NonNull ImageView ivEmptyState,
                                   @NonNull LinearLayout llEmptyEventLog,
                                   @NonNull LinearLayout llEmptyLog,
                                   @NonNull LinearLayout llFilter,
                                   @NonNull ProgressBar progressBar,
                                   @NonNull RecyclerView rvEventLog,
                                   @NonNull ShimmerFrameLayout shimmerLayout,
                                   @NonNull SwipeRefreshLayout swipeRefreshLog,
                                   @NonNull TextView toolbar,
                                   @NonNull LinearLayout toolbarContainer,
                                   @NonNull TextView toolbarSecondary,
                                   @NonNull TextView tvEmptyEventLogMessage,
                                   @NonNull TextView tvEmptyEventLogTitle,
                                   @NonNull TextView tvEmptyLogMessage,
                                   @NonNull TextView tvEmptyLogTitle,
                                   @NonNull TextView tvEmptyMessage,
                                   @NonNull TextView tvEmptyTitle) {
        this.rootView = rootView;
        this.btnAddAddress = btnAddAddress;
        this.btnEmptyLogRefresh = btnEmptyLogRefresh;
        this.clEmptyAddresses = clEmptyAddresses;
        this.clEventLog = clEventLog;
        this.clRoot = clRoot;
        this.guidelineEmpty = guidelineEmpty;
        this.hsvFilter = hsvFilter;
        this.ivEmptyState = ivEmptyState;
        this.llEmptyEventLog = llEmptyEventLog;
        this.llEmptyLog = llEmptyLog;
        this.llFilter = llFilter;
        this.progressBar = progressBar;
        this.rvEventLog = rvEventLog;
        this.shimmerLayout = shimmerLayout;
        this.swipeRefreshLog = swipeRefreshLog;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.toolbarSecondary = toolbarSecondary;
        this.tvEmptyEventLogMessage = tvEmptyEventLogMessage;
        this.tvEmptyEventLogTitle = tvEmptyEventLogTitle;
        this.tvEmptyLogMessage = tvEmptyLogMessage;
        this.tvEmptyLogTitle = tvEmptyLogTitle;
        this.tvEmptyMessage = tvEmptyMessage;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    /**
     * Narrows the View return type of ViewBinding to ConstraintLayout, the type bind cast the root
     * to, so callers need no cast of their own.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: with a null parent the inflater gives the root no layout params
     * from any container, and nothing is attached.
     */
    @NonNull
    public static FragmentPassLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_pass_log and binds it. parent, when given, supplies layout params for the
     * root. attachToParent true requires a non-null parent, since parent is then used directly for
     * addView.
     */
    @NonNull
    public static FragmentPassLogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is always false here because inflate with true would return parent instead
        // of the layout's own root, and bind needs the layout root to cast and search; attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.fragment_pass_log, parent, false);
        if (attachToParent) {
            // The root is added as the parent's last child after inflation, so the returned
            // binding's root is already in the parent's tree.
            parent.addView(root);
        }
        // Callers that inflate the view themselves go through this same bind path.
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first one that
     * is absent. rootView must be a ConstraintLayout or the casts throw ClassCastException. A view
     * found under an id but of another type fails the same way when assigned, because
     * findChildViewById returns whatever type the variable asks for.
     */
    @NonNull
    public static FragmentPassLogBinding bind(View rootView) {
        // id is declared outside the labeled block and set before each lookup, so after a break it
        // still holds the id that was not found.
        int id;
        // The labeled block acts as a single failure exit: every break jumps past the return to
        // the error path at the end. Example: if btnAddAddress is present but btnEmptyLogRefresh
        // is not, the second break fires with id equal to R.id.btnEmptyLogRefresh, and only that
        // name is reported even if later views are missing too.
        missingId:
        {
            id = R.id.btnAddAddress;
            MaterialButton btnAddAddress = ViewBindings.findChildViewById(rootView, id);
            if (btnAddAddress == null) {
                break missingId;
            }

            id = R.id.btnEmptyLogRefresh;
            MaterialButton btnEmptyLogRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnEmptyLogRefresh == null) {
                break missingId;
            }

            id = R.id.clEmptyAddresses;
            ConstraintLayout clEmptyAddresses = ViewBindings.findChildViewById(rootView, id);
            if (clEmptyAddresses == null) {
                break missingId;
            }

            id = R.id.clEventLog;
            ConstraintLayout clEventLog = ViewBindings.findChildViewById(rootView, id);
            if (clEventLog == null) {
                break missingId;
            }

            // The root itself becomes clRoot. It is cast rather than looked up, and no id is set
            // because this step can fail only by ClassCastException, never by a null.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.guidelineEmpty;
            Guideline guidelineEmpty = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEmpty == null) {
                break missingId;
            }

            id = R.id.hsvFilter;
            HorizontalScrollView hsvFilter = ViewBindings.findChildViewById(rootView, id);
            if (hsvFilter == null) {
                break missingId;
            }

            id = R.id.ivEmptyState;
            ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyState == null) {
                break missingId;
            }

            id = R.id.llEmptyEventLog;
            LinearLayout llEmptyEventLog = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyEventLog == null) {
                break missingId;
            }

            id = R.id.llEmptyLog;
            LinearLayout llEmptyLog = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyLog == null) {
                break missingId;
            }

            id = R.id.llFilter;
            LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvEventLog;
            RecyclerView rvEventLog = ViewBindings.findChildViewById(rootView, id);
            if (rvEventLog == null) {
                break missingId;
            }

            id = R.id.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLog;
            SwipeRefreshLayout swipeRefreshLog = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLog == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TextView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarContainer;
            LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            id = R.id.toolbarSecondary;
            TextView toolbarSecondary = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSecondary == null) {
                break missingId;
            }

            id = R.id.tvEmptyEventLogMessage;
            TextView tvEmptyEventLogMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyEventLogMessage == null) {
                break missingId;
            }

            id = R.id.tvEmptyEventLogTitle;
            TextView tvEmptyEventLogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyEventLogTitle == null) {
                break missingId;
            }

            id = R.id.tvEmptyLogMessage;
            TextView tvEmptyLogMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyLogMessage == null) {
                break missingId;
            }

            id = R.id.tvEmptyLogTitle;
            TextView tvEmptyLogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyLogTitle == null) {
                break missingId;
            }

            id = R.id.tvEmptyMessage;
            TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMessage == null) {
                break missingId;
            }

            id = R.id.tvEmptyTitle;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            // Reached only when all 23 lookups returned non-null. rootView is cast again for the
            // first parameter, so rootView and clRoot end up as the same object.
            return new FragmentPassLogBinding((ConstraintLayout) rootView, btnAddAddress,
                    btnEmptyLogRefresh, clEmptyAddresses, clEventLog, clRoot, guidelineEmpty,
                    hsvFilter, ivEmptyState, llEmptyEventLog, llEmptyLog, llFilter, progressBar,
                    rvEventLog, shimmerLayout, swipeRefreshLog, toolbar, toolbarContainer,
                    toolbarSecondary, tvEmptyEventLogMessage, tvEmptyEventLogTitle, tvEmptyLogMessage,
                    tvEmptyLogTitle, tvEmptyMessage, tvEmptyTitle);
        }
        // getResourceName turns the numeric id into its resource name in package:type/entry form,
        // so the message names the missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, and no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
