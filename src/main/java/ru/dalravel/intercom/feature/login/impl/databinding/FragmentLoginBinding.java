package ru.dalravel.intercom.feature.login.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.core.customview.SupportContactView;
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView;

public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnLogIn;
    @NonNull
    public final ConstraintLayout clProgress;
    @NonNull
    public final SupportContactView cvSupport;
    @NonNull
    public final CustomEditTextView etPhoneNumber;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ConstraintLayout llParent;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvPrivacyPolicy;

    private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnLogIn,
                                 @NonNull ConstraintLayout clProgress, @NonNull SupportContactView cvSupport,
                                 @NonNull CustomEditTextView etPhoneNumber, @NonNull ImageView ivLogo,
                                 @NonNull ConstraintLayout llParent, @NonNull TextView tvAppVersion,
                                 @NonNull TextView tvPrivacyPolicy) {
        this.rootView = rootView;
        this.btnLogIn = btnLogIn;
        this.clProgress = clProgress;
        this.cvSupport = cvSupport;
        this.etPhoneNumber = etPhoneNumber;
        this.ivLogo = ivLogo;
        this.llParent = llParent;
        this.tvAppVersion = tvAppVersion;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        int id = R.id.btnLogIn;
        MaterialButton btnLogIn = ViewBindings.findChildViewById(rootView, id);
        if (btnLogIn != null) {
            id = R.id.clProgress;
            ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
            if (clProgress != null) {
                id = R.id.cvSupport;
                SupportContactView cvSupport = ViewBindings.findChildViewById(rootView, id);
                if (cvSupport != null) {
                    id = R.id.etPhoneNumber;
                    CustomEditTextView etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
                    if (etPhoneNumber != null) {
                        id = R.id.ivLogo;
                        ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
                        if (ivLogo != null) {
                            id = R.id.llParent;
                            ConstraintLayout llParent = ViewBindings.findChildViewById(rootView, id);
                            if (llParent != null) {
                                id = R.id.tvAppVersion;
                                TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
                                if (tvAppVersion != null) {
                                    id = R.id.tvPrivacyPolicy;
                                    TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
                                    if (tvPrivacyPolicy != null) {
                                        return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogIn, clProgress,
                                                cvSupport, etPhoneNumber, ivLogo, llParent, tvAppVersion, tvPrivacyPolicy);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
