/*
 * Update prompt that shows a version and release notes, then downloads and installs an APK through
 * AppUpdater. onCreate makes it non-cancelable and calls initViews, which clears an old download
 * from external storage, chooses the target path and wires the buttons. The upgrade button then
 * runs startDownload, whose callbacks move the progress bar and hand the finished file to
 * AppUpdater.installApk. On a download or install failure the button row returns so the user can
 * retry.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevo.clean.desciption.util.ToastUtils;

import java.io.File;

import app.update.AppUpdater;
import app.update.AppUpdater.DownloadCallback;
import app.update.AppUpdater.ResultCallback;
import com.dormevo.clean.desciption.R;

public class UpgradeDialog extends Dialog {
    public String versionName;
    public Activity activity;
    public TextView upgradeButton, cancelButton, progressText;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    /**
     * forceUpdate is compared as a string: only the exact value false shows the cancel button.
     */
    public String downloadUrl, content, forceUpdate;
    /**
     * Stays null when external storage is not mounted, and the upgrade button checks for this
     * before downloading.
     */
    public File apkFile = null;

    public UpgradeDialog(Activity activity, String versionName, String content, String downloadUrl, String forceUpdate) {
        super(activity, R.style.my_dialog);
        this.activity = activity;
        this.versionName = versionName;
        this.content = content;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        // Back presses and outside touches cannot close it, so when the cancel button is hidden
        // nothing in this class dismisses the dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }

    /**
     * Removes a file, or removes a directory depth-first by deleting its children before itself; a
     * null from listFiles is treated as empty, and a path that does not exist matches neither
     * branch and is left alone.
     */
    public void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * Requires apkFile to be set, which the upgrade button guarantees; AppUpdater is configured
     * with the URL and target path before startUpdate.
     */
    public void startDownload() {
        AppUpdater.getInstance(activity)
                .setDownloadUrl(downloadUrl)
                .setApkPath(apkFile.getAbsolutePath())
                .setUpdateCallback(new DownloadCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        //下载出错
                        progressBar.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess() {
                        //下载完成

                    }

                    @Override
                    public void onProgress(long total, long progress) {
                        //下载中
                        progressText.setText("升级中(" + (int) (progress * 100 / total) + "%)");
                        progressBar.setProgress((int) (progress * 100 / total));
                    }

                    @Override
                    public void onStart() {
                        //下载开始
                    }

                    @Override
                    public void onComplete(String path) {
                        //下载成功, 开始安装
                        progressText.setText("升级中(" + 100 + "%)");
                        progressBar.setProgress(100);

                        // Installs from the path AppUpdater reports rather than reading apkFile
                        // directly.
                        AppUpdater.installApk(activity, path, new ResultCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("错误信息: " + e.getMessage());
                                // the buttons come back, so the update can be tried again
                                progressBar.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                })
                .startUpdate();

    }

    public final void initViews() {
        upgradeButton = findViewById(R.id.btn_upgrade_update);
        cancelButton = findViewById(R.id.btn_upgrade_cancel);
        TextView tv_version = findViewById(R.id.tv_upgrade_version);
        TextView tv_content = findViewById(R.id.tv_upgrade_content);
        progressText = findViewById(R.id.tv_upgrade_progress);
        progressBar = findViewById(R.id.pb_upgrade);
        progressLayout = findViewById(R.id.ll_upgrade_btn);
        tv_version.setText("V" + versionName);
        tv_content.setText(content);
        cancelButton.setOnClickListener(v -> dismiss());
        // Takes the text after the last slash of the URL, e.g. a URL ending in /pkg/app.apk gives
        // app.apk, and deletes any leftover with that name from external storage.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        File deleteFile = new File(Environment.getExternalStorageDirectory() + "/appupdate/" + fileName);
        deleteFile(deleteFile);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Every download goes to the same appupdate.apk under the app's internal files
            // directory.
            String apkPath = activity.getFilesDir().getAbsolutePath() + "/appupdate/appupdate.apk";
            apkFile = new File(apkPath);
        } else {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }

        if ("false".equals(forceUpdate)) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        upgradeButton.setOnClickListener(v -> {
            if (apkFile == null) {
                ToastUtils.showShort("SDCard不存在或者写保护");
                return;
            }
            ToastUtils.showShort("开始下载");
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            startDownload();
        });
    }
}
