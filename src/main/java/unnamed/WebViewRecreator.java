package unnamed;

/**
 * kind 0 brings the page back after the WebView's renderer died: the activity is recreated with a
 * new WebView that loads its start URL again.
 */
public final class WebViewRecreator implements Runnable {

    public final AppWebViewClient client;

    public final byte kind;

    public WebViewRecreator(AppWebViewClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                client.activity.recreate();
                break;
        }
    }
}
