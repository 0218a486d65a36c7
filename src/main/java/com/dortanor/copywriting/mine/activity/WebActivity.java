/*
 * Shows a web page in a WebView, with the title and URL taken from the extras that start() writes,
 * a progress bar and loading dialog while it loads, and an image picker for the page's file
 * inputs. initView reads the extras, configures the WebView and attaches the chrome client.
 * initData then adds the toolbar and a navigation client and loads the URL, so it relies on
 * webView already being set by initView. A page's file request stores its callback in
 * uploadMessageAboveL and goes through the storage permission check to a chooser under request
 * code 100. onActivityResult then hands the picked URIs back and clears the callback.
 */
package com.dortanor.copywriting.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.copywriting.R;

import app.databinding.WebProgressBinding;
import mvp.BasePresenter;
import permission.PermissionHelper;
import ui.LoadingDialog;

import java.io.File;

/**
 * 通用网页页面
 */

public class WebActivity extends BaseActivity<BasePresenter, WebProgressBinding> {

    /**
     * Null when the web_title extra is absent, in which case initToolbar leaves the layout's own
     * title text in place.
     */
    private String webTitle;
    /**
     * Read from the web_url extra; initData passes it straight to loadUrl.
     */
    private String webUrl;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Rebuilt by openImagePicker before each chooser launch, and returned to the page when the
     * picker reports success but sends no result intent.
     */
    private Uri cameraImageUri;

    /**
     * Pending answers for a page file request; uploadMessageAboveL is checked first, and each is
     * set to null once answered so one request never gets two deliveries.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The keys must match the ones start() writes; with a null intent both fields stay null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            webTitle = intent.getStringExtra("web_title");
            webUrl = intent.getStringExtra("web_url");
        }
    }

    @SuppressLint("CheckResult")
    private void checkStoragePermission() {
        // Before Marshmallow, permissions are granted at install time, so the picker opens at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openImagePicker();
        } else {
            // Android 13 split storage reads into per-media permissions, so images need
            // READ_MEDIA_IMAGES there and READ_EXTERNAL_STORAGE below it.
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            // The granted flag from the request is handed to onPermissionResult.
            new PermissionHelper(this)
                    .request(permission)
                    .subscribe(this::onPermissionResult);
        }
    }

    private void onPermissionResult(Boolean result) {
        if (result) {
            openImagePicker();
        } else {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
            ToastUtils.showShort("需要读取存储权限！");
        }
    }

    private void openImagePicker() {
        // ACTION_PICK over the external image collection limits the choice to images.
        Intent intentContent = new Intent(Intent.ACTION_PICK);
        intentContent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // The file name comes from the current thread time; for example, 1234 ms gives the storage
        // root plus /1234.jpg.
        String imageFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg";
        File imageFile = new File(imageFilePath);
        cameraImageUri = Uri.fromFile(imageFile);
        // The authority is the package name plus .fileprovider, and it has to match the
        // FileProvider the app declares, or getUriForFile fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7+ 要用 FileProvider 构造 content://
            cameraImageUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    imageFile
            );
        }

        // Wrapping the pick intent in a chooser lets the user choose which app serves it, under
        // the given title.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择相片"); // 弹窗标题
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intentContent);

        // Both onActivityResult and handleChooserResult filter on request code 100, so a change
        // here must be made in both checks too.
        startActivityForResult(chooserIntent, 100);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(int requestCode, int resultCode, Intent data) {
        // Only this request's results are handled, and only while a page callback is pending;
        // anything else leaves the state untouched.
        if (requestCode != 100 || uploadMessageAboveL == null) {
            return;
        }

        // results stays null for a cancelled or failed pick, and the page callback reads that as
        // no selection.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                // 未返回 data：使用预先生成的 Uri
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // 多选
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // A data string overrides any clip data gathered above; for example, three clip
                // items plus a data string give a one-element array.
                if (dataString != null) {
                    // 单选
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is answered exactly once and then dropped, so the next file request starts
        // clean.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // result feeds only the single-URI callback; it is null unless the pick succeeded and
            // came back with an intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes precedence when both are set.
            if (uploadMessageAboveL != null) {
                handleChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    private void initToolbar() {
        // The title overrides the layout text only when it is non-empty; the back view is always
        // shown and leads to onBackPressed.
        TextView titleText = binding.toolbar.titleText;
        View backView = binding.toolbar.backView;

        if (!TextUtils.isEmpty(webTitle)) {
            titleText.setText(webTitle);
        }
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this::onBackClick);
    }

    /**
     * Entry point for other screens; title and url travel as the two extras that readIntentExtras
     * reads.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    /**
     * An inner class, so it can reach the activity's progress bar and its pending upload callback.
     */
    public class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 marks a finished load, which hides the bar and dismisses the dialog shown in
            // initView; any lower value shows the bar at that percentage, e.g. 40 gives 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                LoadingDialog.dismiss();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is stored before the permission check, which later answers or clears
            // it; returning true tells the WebView that the app will deliver the result.
            uploadMessageAboveL = filePathCallback;
            checkStoragePermission();
            return true;
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        initToolbar();
        // Most overrides here only call super; the SSL and navigation handlers are the ones that
        // change behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of continuing it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows loads in this same WebView instead of going to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
        // Loads whatever web_url held; webView must already have been assigned by initView.
        webView.loadUrl(webUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // The extras are read first because the cache mode below depends on webTitle.
        readIntentExtras();

        webView = binding.webView;
        progressBar = binding.progressBar;

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Only the page titled member_buy_title, as judged by StringUtils.equals, uses the normal
        // cache; all others bypass it. onDestroy uses the same check to keep that page's cache and
        // history.
        if (StringUtils.equals(webTitle, getString(R.string.member_buy_title))) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        // The dialog stays up until onProgressChanged reports 100.
        LoadingDialog.show(activity, true);

        // The chrome client is what drives the progress bar and the page's file chooser requests.
        webView.setWebChromeClient(new WebChromeClientImpl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WebProgressBinding createBinding() {
        return WebProgressBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // webView is null if initView never ran, and then teardown is skipped.
        if (null != webView) {
            // Loading stops and JavaScript is switched off before destroy, so no script keeps
            // running against a view that is being torn down.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            if (!StringUtils.equals(webTitle, getString(R.string.member_buy_title))) {
                webView.clearCache(true);
                webView.clearHistory();
            }
            webView.removeAllViews();
            // A failure in destroy is printed and swallowed, so super.onDestroy still runs.
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
