/*
 * Shows an agreement text from the server in a WebView inside a fragment. Once the view exists,
 * onViewCreated configures the WebView and calls getTerm, which shows a progress indicator and
 * posts a request of agreement type 1 with the logged-in auth header. The Retrofit callback
 * arrives later on its own schedule. It therefore checks isAdded before touching the view, then
 * hides the indicator and loads the returned HTML. Each time the fragment resumes, it sets the
 * activity title to the user-agreement string.
 */
package ab.damumed.privacy;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AgreementFragment extends Fragment {

    /**
     * Read from the "content" argument in onCreate; it stays null when the fragment has no
     * arguments.
     */
    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_agreement, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the title comes back when this fragment becomes
        // visible again in the same activity.
        requireActivity().setTitle(getString(R.string.title_user_agreement));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The settings below turn off JavaScript, content and file access, file-URL access and
        // geolocation, and turn on only DOM storage. They must be in place before any response can
        // load content into this WebView.
        super.onViewCreated(view, savedInstanceState);
        ((WebView) getView().findViewById(R.id.webView)).getSettings().setDomStorageEnabled(true);
        ((WebView) getView().findViewById(R.id.webView)).getSettings().setJavaScriptEnabled(false);
        ((WebView) getView().findViewById(R.id.webView)).getSettings().setAllowContentAccess(false);
        ((WebView) getView().findViewById(R.id.webView)).getSettings().setAllowFileAccess(false);
        ((WebView) getView().findViewById(R.id.webView)).getSettings().setAllowFileAccessFromFileURLs(false);
        ((WebView) getView().findViewById(R.id.webView)).getSettings().setAllowUniversalAccessFromFileURLs(false);
        ((WebView) getView().findViewById(R.id.webView)).getSettings().setGeolocationEnabled(false);
        // Called last so that the WebView is fully configured before the request starts.
        getTerm();
    }

    private void getTerm() {
        // Shown here and hidden again in every callback path that runs while the fragment is
        // attached, including an exception while rendering.
        AlertDialog.Companion.showProgress(getView().findViewById(R.id.avi), true, requireActivity());

        AgreementRequestModel agreement = new AgreementRequestModel();

        // Agreement type 1 selects which text the endpoint returns; PrivacyActivity sends type 6
        // to the same getTerm call.
        agreement.setAgreementType(1);
        Api api = RemoteDataSource.Companion.buildApi(Api.class);
        // enqueue runs the call asynchronously, so the callback may arrive after the user has left
        // this screen.
        api.getTerm(AuthToken.Companion.getAuthHeaderLoggedIn(requireActivity(), true), agreement).enqueue(new Callback<AgreementModel>() {
            @Override
            public void onResponse(Call<AgreementModel> call, Response<AgreementModel> response) {
                // Only status 200 renders content; any other status just hides the indicator.
                if (response.code() == 200) {
                    try {
                        // Without this check, requireActivity would throw IllegalStateException,
                        // and getView could be null, if the fragment was removed while the request
                        // was in flight.
                        if (!isAdded()) {
                            return;
                        }

                        AlertDialog.Companion.showProgress(getView().findViewById(R.id.avi), false, requireActivity());
                        // A 200 response can still carry a null body or empty content; both leave
                        // the WebView blank, with the indicator already hidden.
                        AgreementModel agreement = response.body();
                        if (agreement != null) {
                            if (!TextUtils.isEmpty(agreement.getContent())) {
                                // From API 29 the HTML is Base64-encoded from its UTF-8 bytes and
                                // loaded with the base64 encoding. This keeps '#' or '%' in the
                                // markup from being read as URL escapes, and the charset in the
                                // MIME type tells the WebView how to decode the bytes.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    String encodedHtml = Base64.getEncoder().encodeToString(agreement.getContent().getBytes(StandardCharsets.UTF_8));
                                    String mimeType = "text/html; charset=UTF-8";
                                    ((WebView) getView().findViewById(R.id.webView)).loadData(encodedHtml, mimeType, "base64");
                                } else {
                                    ((WebView) getView().findViewById(R.id.webView)).loadDataWithBaseURL(null, agreement.getContent(), "text/html", "UTF-8", null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while rendering is logged, and the indicator is hidden so
                        // it does not stay on screen.
                        e.printStackTrace();
                        AlertDialog.Companion.showProgress(getView().findViewById(R.id.avi), false, requireActivity());
                    }
                } else if (isAdded()) {
                    AlertDialog.Companion.showProgress(getView().findViewById(R.id.avi), false, requireActivity());
                }
            }

            @Override
            public void onFailure(Call<AgreementModel> call, Throwable t) {
                // A network or conversion failure only hides the indicator; the WebView stays
                // empty and the request is not retried.
                if (isAdded()) {
                    AlertDialog.Companion.showProgress(getView().findViewById(R.id.avi), false, requireActivity());
                }
            }
        });
    }
}
