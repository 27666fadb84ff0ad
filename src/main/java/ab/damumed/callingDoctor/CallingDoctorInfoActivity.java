/*
 * Shows the agreement text of an offer fetched from the server and checks that times are available
 * for it before the user confirms. onCreate reads ateId and masterDataId from the intent, builds a
 * query from them and calls loadOffer. loadOffer renders the first item's agreement HTML in a
 * WebView with JavaScript, file, content and geolocation access turned off, then calls
 * requestOfferTimes for that item. Both network calls share the progress indicator and the offer
 * field, and the OK button returns offer to the caller as JSON. Non-200 replies and an empty
 * result end in a non-cancelable dialog whose OK closes the screen.
 */
package ab.damumed.callingDoctor;

import ab.damumed.R;

import ab.damumed.BaseActivity;

import ab.damumed.model.offer.AgreementModel;
import ab.damumed.model.offer.OfferItemListQueryModel;
import ab.damumed.model.offer.OfferItemModel;
import ab.damumed.model.offer.OfferModel;
import ab.damumed.model.offer.OfferTimesRequestModel;
import ab.damumed.model.offer.TimeModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AuthToken;
import ab.damumed.utils.ConnectionUtilKt;

import com.wang.avi.AVLoadingIndicatorView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the loaded offer between loadOffer and the OK button, and memoizes view lookups for the
 * callbacks below.
 */
public final class CallingDoctorInfoActivity extends BaseActivity {
    /**
     * Starts as an empty model, so pressing OK before loadOffer succeeds returns that empty model
     * as JSON. It is replaced wholesale by the response body on a 200 with a body.
     */
    public OfferModel offer = new OfferModel();
    /**
     * Stays 0 when the intent has no extras or no "ateId" key, because Bundle.getInt defaults to
     * 0. The value goes into the query unchanged.
     */
    public int ateId;
    public int masterDataId;
    /**
     * Views keyed by resource id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_doctor_info);
        // Without extras both ids keep their default of 0. The inner null checks repeat this outer
        // check for each read.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            ateId = intent != null && intent.getExtras() != null ? intent.getExtras().getInt("ateId") : 0;
            Intent intent1 = getIntent();
            masterDataId = intent1 != null && intent1.getExtras() != null ? intent1.getExtras().getInt("masterDataId") : 0;
        }

        // The title is set only when an action bar exists. Up navigation is handled by
        // onSupportNavigateUp.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            this.setTitle(getString(R.string.s_calling_doctor));
        }


        ((WebView) findCachedView(R.id.webView)).getSettings().setJavaScriptEnabled(false);
        ((WebView) findCachedView(R.id.webView)).getSettings().setAllowContentAccess(false);
        ((WebView) findCachedView(R.id.webView)).getSettings().setAllowFileAccess(false);
        ((WebView) findCachedView(R.id.webView)).getSettings().setAllowFileAccessFromFileURLs(false);
        ((WebView) findCachedView(R.id.webView)).getSettings().setAllowUniversalAccessFromFileURLs(false);
        ((WebView) findCachedView(R.id.webView)).getSettings().setGeolocationEnabled(false);

        // The listener is a Kotlin function, hence the Unit.INSTANCE return. It hands the whole
        // current offer back under "offerData" with RESULT_OK, including any times that
        // requestOfferTimes stored on its first item.
        ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener(findCachedView(R.id.btnOk), it -> {
            Gson jHelp = new Gson();
            Intent intent = new Intent();
            intent.putExtra("offerData", jHelp.toJson(offer));
            setResult(Activity.RESULT_OK, intent);
            finish();
            return Unit.INSTANCE;
        });

        // Loading starts on every onCreate, so a recreated activity fetches the offer again.
        loadOffer(buildOfferItemListQuery());
    }

    /**
     * Fixed query for one offer: delivery type 1, offer type 1 and a single position type 12. Only
     * ateId and masterDataId vary; for example, masterDataId 7 gives the position name "7".
     */
    public final OfferItemListQueryModel buildOfferItemListQuery() {
        OfferItemListQueryModel filter = new OfferItemListQueryModel();
        filter.setAteId(ateId);
        // masterDataId is sent as its decimal text, not as a number.
        filter.setPositionName(String.valueOf(masterDataId));
        filter.setDeliveryType(1);
        // A fresh mutable list is set first so the add on the next line has a list to add to.
        filter.setPositionTypes(new ArrayList<>());
        filter.getPositionTypes().add(12);
        filter.setOfferType(1);
        return filter;
    }

    /**
     * Fetches the available times for one offer item on the given reception date and stores them
     * on that item. A null or empty list counts as no availability and shows the closing dialog.
     * Other non-200 replies show the server's message.
     */
    public final void requestOfferTimes(OfferItemModel offerItem, String receptionDate) {
        OfferTimesRequestModel request = new OfferTimesRequestModel();
        request.setOffer(offerItem);
        request.setReceptionDate(receptionDate);

        // Every path below that passes its isFinishing check hides the indicator again.
        ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), true, this);
        // The auth header map for the logged-in user is sent with the request.
        HashMap<String, String> token = AuthToken.Companion.getAuthHeaderLoggedIn(this, true);
        Call<List<TimeModel>> callResult = RemoteDataSource.Companion.buildApi(Api.class).getPackageOfferTimes(token, request);
        callResult.enqueue(new Callback<List<TimeModel>>() {
            @Override
            public void onFailure(Call<List<TimeModel>> call, Throwable t) {
                // Callbacks can arrive after the user has left. The isFinishing guards keep
                // dialogs and view changes off a closing activity.
                if (!isFinishing()) {
                    ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                    // When the device is online, the throwable's message is shown, or a generic
                    // fallback if it has none. When offline, the dedicated network-error text is
                    // shown instead.
                    if (ConnectionUtilKt.isOnline(CallingDoctorInfoActivity.this)) {
                        String title = getString(R.string.Attention);
                        String message = t.getMessage() != null ? t.getMessage() : getString(R.string.s_error_try_later);
                        ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog(title, message, CallingDoctorInfoActivity.this);
                    } else {
                        String title = getString(R.string.Attention);
                        String message = getString(R.string.s_network_error);
                        ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog(title, message, CallingDoctorInfoActivity.this);
                    }
                }
            }

            @Override
            public void onResponse(Call<List<TimeModel>> call, Response<List<TimeModel>> response) {
                if (response.code() == 200) {
                    try {
                        if (!isFinishing()) {
                            ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                            // A 200 with no times counts as unavailable, and the early return
                            // leaves the item's times untouched.
                            if (response.body() == null || response.body().isEmpty()) {
                                showTimeNotAvailableDialog();
                                return;
                            }

                            // The times go onto the passed item, which loadOffer supplies as the
                            // first entry of offer's data list.
                            offerItem.setTimes(new ArrayList<>());
                            offerItem.setTimes(response.body());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The error body is read as JSON, and its "message" field, passed through
                    // getMessage, fills a non-cancelable dialog whose OK closes the screen.
                    try {
                        if (!isFinishing()) {
                            ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                            // A null error body makes requireNonNull throw, and invalid JSON or a
                            // missing "message" also throw. All of these land in the catch below.
                            JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                            ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(CallingDoctorInfoActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.Attention));
                            String message = jObjError.getString("message");
                            builder.setMessage(ab.damumed.utils.AlertDialog.Companion.getMessage(message));
                            builder.setPositiveButton("OK", (dialog, which) -> {
                                CallingDoctorInfoActivity.this.finish();
                            });
                            builder.show();
                        }
                    } catch (Exception e) {
                        // Used when the error body can't be read: the dialog shows the exception's
                        // localized message, or the generic try-later text when that is null.
                        if (!isFinishing()) {
                            String title = getString(R.string.Attention);
                            String message = e.getLocalizedMessage();
                            if (message == null) {
                                message = getString(R.string.s_error_try_later);
                            }
                            ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog(title, message, CallingDoctorInfoActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the offer for the filter and shows the first item's agreement. It then chains into
     * requestOfferTimes for that item, using the current local time as the reception date. Only
     * the first item is ever used.
     */
    public final void loadOffer(OfferItemListQueryModel filter) {
        ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), true, this);
        HashMap<String, String> token = AuthToken.Companion.getAuthHeaderLoggedIn(this, true);
        Call<OfferModel> callResult = RemoteDataSource.Companion.buildApi(Api.class).getOfferList(token, filter);
        callResult.enqueue(new Callback<OfferModel>() {
            @Override
            public void onFailure(Call<OfferModel> call, Throwable t) {
                if (!isFinishing()) {
                    ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                    if (ConnectionUtilKt.isOnline(CallingDoctorInfoActivity.this)) {
                        String title = getString(R.string.Attention);
                        String message = t.getMessage() != null ? t.getMessage() : getString(R.string.s_error_try_later);
                        ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog(title, message, CallingDoctorInfoActivity.this);
                    } else {
                        String title = getString(R.string.Attention);
                        String message = getString(R.string.s_network_error);
                        ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog(title, message, CallingDoctorInfoActivity.this);
                    }
                }
            }

            @Override
            public void onResponse(Call<OfferModel> call, Response<OfferModel> response) {
                // On a 200 with a null body, only the progress is hidden and the screen stays as
                // it is. Any exception in this success path is only printed.
                if (response.code() == 200) {
                    try {
                        if (!isFinishing()) {
                            ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                            if (response.body() != null) {
                                // The whole offer is replaced, so the OK button returns the
                                // server's model.
                                offer = response.body();
                                // Agreement text of the first offer item, if any
                                AgreementModel agreement = offer.getData() != null && !offer.getData().isEmpty() && offer.getData().get(0) != null
                                        ? offer.getData().get(0).getAgreement() : null;
                                // A missing first item, missing agreement or null content all
                                // reduce to a null content here.
                                String content = agreement != null ? agreement.getContent() : null;
                                byte[] data;
                                // From Q onward the text is encoded to bytes as UTF-8 and passed
                                // as base64. Older versions get the raw text through
                                // loadDataWithBaseURL with UTF-8 as its encoding. With null content
                                // nothing is loaded in either branch.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // getBytes never returns null, so data is null only when
                                    // content is null.
                                    data = content != null ? content.getBytes(StandardCharsets.UTF_8) : null;
                                    if (data != null) {
                                        String base64 = Base64.getEncoder().encodeToString(data);
                                        ((WebView) findCachedView(R.id.webView)).loadData(base64, "text/html; charset=UTF-8", "base64");
                                    }
                                } else if (content != null) {
                                    ((WebView) findCachedView(R.id.webView)).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                                }

                                // The reception date is the device's current time at the moment
                                // the offer arrives.
                                final Calendar c = Calendar.getInstance();
                                Date date = c.getTime();

                                // Formats as year-month-day, a literal T, then
                                // hours:minutes:seconds, with no time zone or milliseconds.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                String strDate = dateFormat.format(date);
                                // A null or empty data list means no item can be booked, so the
                                // not-available dialog is shown and no times are requested.
                                if (offer.getData() == null || offer.getData().isEmpty()) {
                                    showTimeNotAvailableDialog();
                                    return;
                                }
                                requestOfferTimes(offer.getData().get(0), strDate);
                                // The WebView becomes visible only after the times request has
                                // been sent. It stays hidden on the empty-data path because of the
                                // return above.
                                findCachedView(R.id.webView).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Here the error body is parsed before the isFinishing check. A parse
                        // failure therefore reaches the catch, which hides the progress because
                        // this branch has not hidden it yet.
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        if (!isFinishing()) {
                            ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(CallingDoctorInfoActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.Attention));
                            String message = jObjError.getString("message");
                            builder.setMessage(ab.damumed.utils.AlertDialog.Companion.getMessage(message));
                            builder.setPositiveButton("OK", (dialog, which) -> {
                                CallingDoctorInfoActivity.this.finish();
                            });
                            builder.show();
                        }
                    } catch (Exception e) {
                        if (!isFinishing()) {
                            ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
                            String title = getString(R.string.Attention);
                            String message = e.getLocalizedMessage();
                            if (message == null) {
                                message = getString(R.string.s_error_try_later);
                            }
                            ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog(title, message, CallingDoctorInfoActivity.this);
                        }
                    }
                }
            }
        });

    }

    /**
     * Shared end state for "nothing bookable" and "no times". It hides the progress and shows a
     * non-cancelable dialog whose OK closes the activity without calling setResult.
     */
    public final void showTimeNotAvailableDialog() {
        if (!isFinishing()) {
            ab.damumed.utils.AlertDialog.Companion.showProgress((AVLoadingIndicatorView) findCachedView(R.id.progressView), false, CallingDoctorInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(CallingDoctorInfoActivity.this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.Attention));
            // The two messages are joined with a newline into one dialog body.
            builder.setMessage(getString(R.string.s_time_calling_not_avail) + "\n" + getString(R.string.s_call_to_clinic));
            builder.setPositiveButton("OK", (dialog, which) -> {
                CallingDoctorInfoActivity.this.finish();
            });
            builder.show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen without calling setResult.
        finish();
        return true;
    }

    /**
     * Looks up each view once with findViewById and caches it. Callers cast the result, so each id
     * must refer to the expected view type.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // Nulls are never cached, so an id missing from the layout is looked up again on every
        // call, and each of those calls returns null.
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
