/*
 * Shows an offer's agreement as HTML in a WebView and, when the user confirms, returns the offer
 * to the caller. onCreate reads the offer JSON and a chain string from the launching intent, then
 * fills the WebView with the agreement content. It wires the OK button to send both values back
 * with RESULT_OK. Up navigation closes the screen without a result.
 */
package ab.damumed.receptionDoctor.area;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.model.offer.bus.Agreement;
import ab.damumed.model.offer.bus.CallingOfferBusModel;
import ab.damumed.utils.AlertDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.Base64;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallingOfferActivity extends BaseActivity {

    /**
     * Starts as an empty model, so the agreement lookup has an object to read when the intent
     * carries no extras.
     */
    private CallingOfferBusModel offer = new CallingOfferBusModel();
    /**
     * Copied from the "chain" extra and handed back unchanged in the result intent.
     */
    private String strChain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars instead of being inset by the window.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492895);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strChain = getIntent().getExtras().getString("chain");
            String offerJson = getIntent().getExtras().getString("offer");
            // Replaces the default model with the one parsed from the "offer" extra.
            offer = new Gson().fromJson(offerJson, CallingOfferBusModel.class);
        }
        setSupportActionBar(findViewById(2131297235));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            setTitle(getString(2131886504));
        }

        ((WebView) findViewById(R.id.webView)).getSettings().setJavaScriptEnabled(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowContentAccess(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowFileAccess(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowFileAccessFromFileURLs(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setAllowUniversalAccessFromFileURLs(false);
        ((WebView) findViewById(R.id.webView)).getSettings().setGeolocationEnabled(false);
        // On API 29 and later the HTML is sent base64-encoded, so non-ASCII text and characters
        // such as '#' or '%' are not read as URL syntax. java.util.Base64 is usable here because
        // this branch needs API 26 or higher anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Agreement agreement = offer.getAgreement();
            String content = agreement != null ? agreement.getContent() : null;
            // An offer without agreement text leaves the page empty
            if (content != null) {
                String encoded = Base64.getEncoder().encodeToString(
                        content.getBytes(Charset.forName("UTF-8")));
                ((WebView) findViewById(R.id.webView)).loadData(encoded,
                        "text/html; charset=UTF-8", "base64");
            }
        }
        else {
            // Older versions pass the HTML as plain text through loadDataWithBaseURL with UTF-8.
            Agreement agreement = offer.getAgreement();
            if (agreement != null) {
                String content = agreement.getContent();
                if (content != null) {
                    ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, content,
                            "text/html", "UTF-8", null);
                }
            }
        }
        Button button = findViewById(R.id.btnOk);
        // Function1 is the Kotlin callback type: the generic invoke casts its argument to View,
        // runs the typed overload and returns Unit.
        AlertDialog.Companion.setSafeOnClickListener(button, new Function1(){

            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Gson gson = new Gson();
                Intent intent = new Intent();
                // The offer is serialized back to JSON, so the caller parses it the same way this
                // screen read it, and the chain it was launched with travels alongside.
                intent.putExtra("offerData", gson.toJson(offer));
                intent.putExtra("chain", strChain);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
        return true;
    }
}
