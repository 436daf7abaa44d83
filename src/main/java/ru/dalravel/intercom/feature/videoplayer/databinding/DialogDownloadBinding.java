/*
 * Gives the download sheet typed fields for the views of dialog_download. bind is the only way to
 * get an instance: it casts the view it is handed to LinearLayout, and the private constructor
 * runs every findViewById once. Each field therefore stays fixed to the view found under that root
 * at bind time. The fields form the settings block and the info block that DownloadDialog reads
 * and fills.
 */
package ru.dalravel.intercom.feature.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.R;

/**
 * Typed references to the views of dialog_download.
 */
public final class DialogDownloadBinding implements ViewBinding {
  /**
   * What getRoot returns: the very view passed to bind, so inflating and attaching it stay with
   * the caller.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDownloadSetting;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvSelectStartTime;

  @NonNull
  public final TextView tvSelectDuration;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final LinearLayout llDownloadInfo;

  @NonNull
  public final ImageView ivDownloadInfo;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvInfoContent;

  /**
   * DownloadDialog.provideEvent sets its progress to each ChangeProgress percentage.
   */
  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDownloadProgress;

  private DialogDownloadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.llDownloadSetting = rootView.findViewById(R.id.llDownloadSetting);
    this.tvSelectDate = rootView.findViewById(R.id.tvSelectDate);
    this.tvSelectStartTime = rootView.findViewById(R.id.tvSelectStartTime);
    this.tvSelectDuration = rootView.findViewById(R.id.tvSelectDuration);
    this.btnDownload = rootView.findViewById(R.id.btnDownload);
    this.llDownloadInfo = rootView.findViewById(R.id.llDownloadInfo);
    this.ivDownloadInfo = rootView.findViewById(R.id.ivDownloadInfo);
    this.tvInfoTitle = rootView.findViewById(R.id.tvInfoTitle);
    this.tvInfoContent = rootView.findViewById(R.id.tvInfoContent);
    this.pbDownload = rootView.findViewById(R.id.pbDownload);
    this.tvDownloadProgress = rootView.findViewById(R.id.tvDownloadProgress);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException when rootView is not a LinearLayout.
   */
  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    return new DialogDownloadBinding((LinearLayout) rootView);
  }
}
