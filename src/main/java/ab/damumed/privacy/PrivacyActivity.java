/*
 * Displays a privacy text in a WebView on its own screen, with a toolbar whose up button closes
 * it. onCreate sets up the layout and toolbar, restricts the WebView settings, and then calls
 * getTerm. getTerm shows a progress indicator and posts a request of agreement type 6 with the
 * logged-in auth header. The Retrofit callback hides the indicator and loads the returned HTML,
 * and it skips rendering when the activity is finishing. The request and rendering steps follow
 * AgreementFragment, with isFinishing used where that fragment uses isAdded.
 */
package ab.damumed.privacy;

import androidx.core.view.WindowCompat;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.model.privacy.AgreementModel;
import ab.damumed.model.privacy.AgreementRequestModel;
import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.AuthToken;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PrivacyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window draws edge to edge behind the system bars,
        // which leaves inset handling to the layout.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The layout's toolbar becomes the action bar, so setContentView must run first or
        // findViewById returns null.
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The title is set only inside this block, so it is skipped when no action bar is
            // present.
            setTitle(getString(R.string.title_privacy));
        }

        ((WebView) findViewById(R.id.webView)).getSettings().setDomStorageEnabled(true);
        ((WebView) findViewById(R.id.webView)).getSettings().setJavaScriptEnabled(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowContentAccess(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowFileAccess(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowFileAccessFromFileURLs(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowUniversalAccessFromFileURLs(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setGeolocationEnabled(false);
        // Runs after the WebView settings above so that no content loads under the default
        // settings.
        getTerm();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes this activity instead of navigating to a parent screen; returning
        // true marks the event as handled.
        finish();
        return true;
    }

    private void getTerm() {
        // The indicator is hidden again in each callback path, except when a 200 response arrives
        // while the activity is finishing.
        AlertDialog.Companion.showProgress(findViewById(R.id.avi), true, this);

        AgreementRequestModel agreement = new AgreementRequestModel();
        // Type 6 is sent here, where AgreementFragment sends type 1 to the same endpoint.
        agreement.setAgreementType(6);
        Api api = RemoteDataSource.Companion.buildApi(Api.class);
        api.getTerm(AuthToken.Companion.getAuthHeaderLoggedIn(this, true), agreement).enqueue(new Callback<AgreementModel>() {
            @Override
            public void onResponse(Call<AgreementModel> call, Response<AgreementModel> response) {
                // Status codes other than 200 only hide the indicator.
                if (response.code() == 200) {
                    try {
                        // A finishing activity renders nothing and leaves its indicator as it is.
                        if (isFinishing()) {
                            return;
                        }

                        AlertDialog.Companion.showProgress(findViewById(R.id.avi), false, PrivacyActivity.this);
                        // A null body or empty content leaves the WebView blank, with the
                        // indicator already hidden above.
                        AgreementModel agreement = response.body();
                        if (agreement != null) {
                            if (!TextUtils.isEmpty(agreement.getContent())) {
                                // Below API 29 the raw HTML goes to loadDataWithBaseURL with UTF-8,
                                // as in AgreementFragment.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Base64 of the UTF-8 bytes, paired with the base64 encoding
                                    // argument, keeps '#' and '%' in the HTML from being treated
                                    // as URL escapes by loadData.
                                    String encodedHtml = Base64.getEncoder().encodeToString(agreement.getContent().getBytes(StandardCharsets.UTF_8));
                                    String mimeType = "text/html; charset=UTF-8";
                                    ((WebView) findViewById(R.id.webView)).loadData(encodedHtml, mimeType, "base64");
                                } else {
                                    ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, agreement.getContent(), "text/html", "UTF-8", null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Rendering errors are logged, and the indicator is hidden so it cannot
                        // stay visible.
                        e.printStackTrace();
                        AlertDialog.Companion.showProgress(findViewById(R.id.avi), false, PrivacyActivity.this);
                    }
                } else {
                    AlertDialog.Companion.showProgress(findViewById(R.id.avi), false, PrivacyActivity.this);
                }
            }

            @Override
            public void onFailure(Call<AgreementModel> call, Throwable t) {
                // On failure the WebView stays empty and the request is not retried.
                if (!isFinishing()) {
                    AlertDialog.Companion.showProgress(findViewById(R.id.avi), false, PrivacyActivity.this);
                }
            }
        });
    }
}
