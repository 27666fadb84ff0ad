/*
 * Shows an HTML page passed in the launching intent and returns RESULT_OK once the user ticks the
 * checkbox and presses continue. onCreate lays out the window edge to edge and sets up the toolbar
 * with an up arrow. It then reads the "htmlData" extra, turns on dark rendering when night mode is
 * active, and loads the page into a WebView with scripts, file and content access, and geolocation
 * turned off. The checkbox controls whether continue is enabled. Leaving through the up arrow
 * finishes without setting a result, so the caller gets the default RESULT_CANCELED.
 */
package ab.damumed.receptionDoctor;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.utils.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import kotlin.Unit;

public final class ConfirmationActivity extends BaseActivity {
    /**
     * Starts as an empty string, so a page still loads, blank, when the intent has no extras.
     */
    private String htmlData = "";

    public final boolean isDarkThemeOn(Context context) {
        // Masks out the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark, so
        // "undefined" is treated as light.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets the content draw behind the system bars instead of being inset by the window.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        setSupportActionBar(findViewById(2131297235));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(2131886080));
        // A missing extras bundle keeps the default empty page, and a missing "htmlData" key falls
        // back to an empty string.
        if (getIntent().getExtras() != null) {
            String html = getIntent().getExtras().getString("htmlData");
            if (html == null) {
                html = "";
            }
            this.htmlData = html;
        }
        WebView webView = findViewById(R.id.webView);
        if (isDarkThemeOn(this)) {
            // API 33 and above uses algorithmic darkening. Older WebViews use force dark when the
            // feature exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(true);
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(false);
        // Newer WebViews get the page base64-encoded, older ones get it as plain text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The markup is encoded as UTF-8 bytes and then base64, so characters such as '#' or
            // '%' are not read as URL syntax by loadData.
            Base64.Encoder encoder = Base64.getEncoder();
            byte[] bytes = this.htmlData.getBytes(StandardCharsets.UTF_8);
            String encoded = encoder.encodeToString(bytes);
            webView.loadData(encoded, "text/html; charset=UTF-8", "base64");
        } else {
            // A null base URL means relative links in the markup resolve against nothing.
            webView.loadDataWithBaseURL(null, this.htmlData, "text/html", "UTF-8", null);
        }
        ((CheckBox) findViewById(R.id.checkBox)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The continue button follows the checkbox. The unchecked state also sets
            // semi-transparent white text so the button looks disabled.
            findViewById(R.id.btnContinue).setEnabled(isChecked);
            if (isChecked) {
                ((Button) findViewById(R.id.btnContinue)).setTextColor(Color.parseColor("#ffffff"));
            } else {
                ((Button) findViewById(R.id.btnContinue)).setTextColor(Color.parseColor("#90ffffff"));
            }
        });
        Button button = findViewById(R.id.btnContinue);
        AlertDialog.Companion.setSafeOnClickListener(button, it -> {
            Intent intent = new Intent();
            // The intent carries no data.
            setResult(RESULT_OK, intent);
            // The empty intent with RESULT_OK is the only result this screen sets.
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes without calling setResult, so the caller sees a cancelled result.
        finish();
        return true;
    }
}
