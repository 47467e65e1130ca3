/*
 * Steers a WebView's navigation for MainActivity. In-app URLs load in place and are remembered in
 * activity.baseUrl, retry URLs reload the start page, and other main-frame links are handed to
 * external apps by scheme. A failed main-frame load is replaced by an inline error page whose
 * button calls the AndroidRetry JavaScript bridge. Load milestones and the error page all call
 * activity.scheduleReveal. A crashed renderer is torn down and a WebViewRecreator is posted to the
 * UI thread.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrerix.koy.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class AppWebViewClient extends WebViewClient {

    public final MainActivity activity;

    public AppWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only URLs passing Preconditions.isAppUrl update baseUrl, so external pages started in
        // the view do not overwrite it.
        if (Preconditions.isAppUrl(url)) {
            activity.baseUrl = url;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource failures such as images or scripts are ignored, and only a failed page load
        // swaps in the error page.
        if (request.isForMainFrame()) {
            view.loadDataWithBaseURL(
                "https://app.example/app/",
                "<html><meta name='viewport' content='width=device-width,initial-scale=1'>" +
                        "<body style='font-family:sans-serif;background:#f2f6f4;color:#10203a;display:grid;place-items:center;height:90vh;text-align:center;padding:24px'>" +
                        "<div><h2>Bağlantı kurulamadı</h2><p>İnternet bağlantınızı kontrol edip tekrar deneyin.</p>" +
                        "<button onclick=\"AndroidRetry.retry()\" style='border:0;border-radius:14px;padding:13px 20px;background:#0d7047;color:white;font-weight:bold'>Tekrar Dene</button>" +
                        "</div></body></html>",
                "text/html", "UTF-8", null
            );
            // Reveal is scheduled here as well, so the error page becomes visible even when the
            // original page never finished.
            activity.scheduleReveal();
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Removal and destroy are best-effort: any exception is swallowed, so webView is still
        // cleared and recreation is still queued.
        try {
            ViewGroup contentRoot = activity.rootLayout;
            if (contentRoot != null) {
                contentRoot.removeView(view);
            }
            view.destroy();
        } catch (Exception ignored) {}
        activity.webView = null;
        activity.runOnUiThread(new WebViewRecreator(this, (byte) 0));
        // Returning true tells WebView the crash was handled, so the app process is not killed.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.scheduleReveal();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        activity.scheduleReveal();
    }

    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Subframe navigations load normally without any of the scheme checks below.
        if (!request.isForMainFrame()) {
            return false;
        }
        Uri uri = request.getUrl();
        String s = uri.toString();
        if (Preconditions.isRetryUrl(s)) {
            view.loadUrl("https://app.example/app/");
            return true;
        }

        if (Preconditions.isAppUrl(uri.toString())) {
            // Sadece kendi alanımızdaki navigasyonu uygulamada aç. Harici sayfaları
            // WebView'e hapsetmiyoruz.
            activity.baseUrl = uri.toString();
            return false;
        }

        // A null scheme becomes "", which is not in the allowed list, so that link is only
        // blocked.
        String scheme = Objects.toString(uri.getScheme(), "").toLowerCase(Locale.ROOT);
        List<String> allowed = Arrays.asList("https", "tel", "mailto", "geo");
        if (allowed.contains(scheme)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignored) {
                // Harici uygulama yoksa WebView içinde kalmaya devam et.
            }
        }
        // Returning true cancels the load in the WebView for every non-app URL, whether or not an
        // external app opened it; for example, a "file:" link is simply dropped.
        return true;
    }
}
