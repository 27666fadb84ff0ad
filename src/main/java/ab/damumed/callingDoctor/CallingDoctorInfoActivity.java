package ab.damumed.callingDoctor;

import ab.damumed.R;

import base.BaseActivity;
import base.ViewIds;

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
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import api.ApiClient;

import com.wang.avi.AVLoadingIndicatorView;

import ff.c_2;

import helpers.ApiHelpers;
import helpers.NetworkHelpers;
import helpers.ViewHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import jg.b_2;
import jg.d_2;
import jg.t_2;

import json.JsonHelper;

import ke.l_2;

import n1.a_2;

import org.json.JSONObject;

/**
 * Screen that loads the calling-doctor offer, shows the first offer item's agreement in the
 * WebView, fetches that item's available times and, on OK, returns the whole offer as JSON in the
 * "offerData" extra with RESULT_OK.
 */
public final class CallingDoctorInfoActivity extends BaseActivity {
    /**
     * Starts as an empty model, so pressing OK before loading finishes still returns a
     * serializable offer.
     */
    public OfferModel offer = new OfferModel();
    public int ateId;
    public int masterDataId;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_doctor_info);
        // Without extras both ids stay 0 and the query is sent with ateId 0 and position name "0".
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            ateId = intent != null && intent.getExtras() != null ? intent.getExtras().getInt("ateId") : 0;
            Intent intent1 = getIntent();
            masterDataId = intent1 != null && intent1.getExtras() != null ? intent1.getExtras().getInt("masterDataId") : 0;
        }

        a_2 actionBar = Z();
        if (actionBar != null) {
            actionBar.v(true);
            actionBar.t(true);
            this.setTitle(getString(R.string.s_calling_doctor));
        }


        ((WebView) findCachedView(ViewIds.webView)).getSettings().setJavaScriptEnabled(false);
        ((WebView) findCachedView(ViewIds.webView)).getSettings().setAllowContentAccess(false);
        ((WebView) findCachedView(ViewIds.webView)).getSettings().setAllowFileAccess(false);
        ((WebView) findCachedView(ViewIds.webView)).getSettings().setAllowFileAccessFromFileURLs(false);
        ((WebView) findCachedView(ViewIds.webView)).getSettings().setAllowUniversalAccessFromFileURLs(false);
        ((WebView) findCachedView(ViewIds.webView)).getSettings().setGeolocationEnabled(false);

        // Serializes whatever offer holds at tap time, including any times already written into
        // its first item.
        ViewHelpers.Companion.setOnClickListener((Button) findCachedView(ViewIds.btnOk), it -> {
            JsonHelper jHelp = new JsonHelper();
            Intent intent = new Intent();
            intent.putExtra("offerData", jHelp.toJson(offer));
            setResult(Activity.RESULT_OK, intent);
            finish();
            return l_2.a;
        });

        loadOffer(buildOfferItemListQuery());
    }

    /**
     * Only ateId and masterDataId vary; delivery type 1, offer type 1 and the single position type
     * 12 are fixed. The id travels as text, e.g. masterDataId 57 becomes position name "57".
     */
    public final OfferItemListQueryModel buildOfferItemListQuery() {
        OfferItemListQueryModel filter = new OfferItemListQueryModel();
        filter.setAteId(ateId);
        filter.setPositionName(String.valueOf(masterDataId));
        filter.setDeliveryType(1);
        filter.setPositionTypes(new ArrayList<>());
        filter.getPositionTypes().add(12);
        filter.setOfferType(1);
        return filter;
    }

    /**
     * Fetches times for one offer item and stores them on that same object, which is the first
     * item of offer, so the result sent back on OK carries them.
     */
    public final void requestOfferTimes(OfferItemModel offerItem, String receptionDate) {
        OfferTimesRequestModel request = new OfferTimesRequestModel();
        request.setOffer(offerItem);
        request.setReceptionDate(receptionDate);

        ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), true, this);
        String token = ApiHelpers.Companion.getAuthorization(this, true);
        b_2<List<TimeModel>> callResult = ApiClient.getInstance(this).getOfferTimes(token, request);
        callResult.E0(new d_2<List<TimeModel>>() {
            @Override
            public void a(b_2<List<TimeModel>> call, Throwable t) {
                // Callbacks can arrive after the screen has started closing; every UI update is
                // skipped then.
                if (!isFinishing()) {
                    ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
                    if (NetworkHelpers.isConnected(CallingDoctorInfoActivity.this)) {
                        String title = getString(R.string.Attention);
                        String message = Objects.requireNonNull(t.getMessage());
                        ViewHelpers.Companion.showAlert(title, message, CallingDoctorInfoActivity.this);
                    } else {
                        String title = getString(R.string.Attention);
                        String message = getString(R.string.s_network_error);
                        ViewHelpers.Companion.showAlert(title, message, CallingDoctorInfoActivity.this);
                    }
                }
            }

            @Override
            public void b(b_2<List<TimeModel>> call, t_2<List<TimeModel>> response) {
                // Only status 200 counts as success; any other code, including other 2xx, is
                // treated as an error body.
                if (response.b() == 200) {
                    try {
                        if (!isFinishing()) {
                            ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
                            // A null or empty list means no slot can be booked, and the dialog's
                            // OK closes the screen.
                            if (response.a() == null || response.a().isEmpty()) {
                                showTimeNotAvailableDialog();
                                return;
                            }

                            // The list is replaced, not merged, so times from an earlier request
                            // never survive.
                            offerItem.setTimes(new ArrayList<>());
                            offerItem.setTimes(response.a());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (!isFinishing()) {
                            ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
                            // The error body must be JSON with a "message" field; anything else
                            // throws and falls to the generic alert below.
                            JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.d()).n());
                            ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(CallingDoctorInfoActivity.this);
                            builder.d(false);
                            builder.r(getString(R.string.Attention));
                            String message = jObjError.getString("message");
                            builder.j(ViewHelpers.Companion.formatMessage(message));
                            builder.o("OK", (dialog, which) -> {
                                CallingDoctorInfoActivity.this.finish();
                            });
                            builder.t();
                        }
                    } catch (Exception e) {
                        // Uses the exception text when there is one, otherwise the generic
                        // try-later string.
                        if (!isFinishing()) {
                            String title = getString(R.string.Attention);
                            String message = e.getLocalizedMessage();
                            if (message == null) {
                                message = getString(R.string.s_error_try_later);
                            }
                            ViewHelpers.Companion.showAlert(title, message, CallingDoctorInfoActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the offer list, shows the agreement and chains into requestOfferTimes for the first
     * item.
     */
    public final void loadOffer(OfferItemListQueryModel filter) {
        ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), true, this);
        String token = ApiHelpers.Companion.getAuthorization(this, true);
        b_2<OfferModel> callResult = ApiClient.getInstance(this).getOfferItemList(token, filter);
        callResult.E0(new d_2<OfferModel>() {
            @Override
            public void a(b_2<OfferModel> call, Throwable t) {
                if (!isFinishing()) {
                    ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
                    if (NetworkHelpers.isConnected(CallingDoctorInfoActivity.this)) {
                        String title = getString(R.string.Attention);
                        String message = Objects.requireNonNull(t.getMessage());
                        ViewHelpers.Companion.showAlert(title, message, CallingDoctorInfoActivity.this);
                    } else {
                        String title = getString(R.string.Attention);
                        String message = getString(R.string.s_network_error);
                        ViewHelpers.Companion.showAlert(title, message, CallingDoctorInfoActivity.this);
                    }
                }
            }

            @Override
            public void b(b_2<OfferModel> call, t_2<OfferModel> response) {
                // Only status 200 counts as success; other codes expect a JSON error body with
                // "message".
                if (response.b() == 200) {
                    try {
                        if (!isFinishing()) {
                            ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
                            if (response.a() != null) {
                                // A null body leaves offer unchanged and nothing further happens
                                // after the progress is hidden.
                                offer = response.a();
                                // Agreement text of the first offer item, if any
                                AgreementModel agreement = offer.getData() != null && offer.getData().get(0) != null
                                        ? offer.getData().get(0).getAgreement() : null;
                                String content = agreement != null ? agreement.getContent() : null;
                                byte[] data;
                                // From Q onward the text is encoded to bytes with c_2.b and passed
                                // as base64. Older versions get the raw text with no encoding
                                // argument. With null content nothing is loaded in either branch.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    data = content != null ? content.getBytes(c_2.b) : null;
                                    if (data != null) {
                                        String base64 = Base64.getEncoder().encodeToString(data);
                                        ((WebView) findCachedView(ViewIds.webView)).loadData(base64, "text/html; charset=UTF-8", "base64");
                                    }
                                } else if (content != null) {
                                    ((WebView) findCachedView(ViewIds.webView)).loadData(content, "text/html; charset=UTF-8", null);
                                }

                                // The reception date is the device's current local time at the
                                // moment the offer arrives.
                                final Calendar c = Calendar.getInstance();
                                Date date = c.getTime();

                                // No time zone is written, so the server receives wall-clock local
                                // time in the form yyyy-MM-dd'T'HH:mm:ss.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                String strDate = dateFormat.format(date);
                                // A null or empty data list throws here. The catch below only logs
                                // it, so the WebView stays hidden and no times are requested.
                                requestOfferTimes(offer.getData().get(0), strDate);
                                ((WebView) findCachedView(ViewIds.webView)).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The body is parsed before the finishing check, so a parse failure
                        // reaches the catch even while closing, which then shows nothing.
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.d()).n());
                        if (!isFinishing()) {
                            ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(CallingDoctorInfoActivity.this);
                            builder.d(false);
                            builder.r(getString(R.string.Attention));
                            String message = jObjError.getString("message");
                            builder.j(ViewHelpers.Companion.formatMessage(message));
                            builder.o("OK", (dialog, which) -> {
                                CallingDoctorInfoActivity.this.finish();
                            });
                            builder.t();
                        }
                    } catch (Exception e) {
                        if (!isFinishing()) {
                            String title = getString(R.string.Attention);
                            String message = e.getLocalizedMessage();
                            if (message == null) {
                                message = getString(R.string.s_error_try_later);
                            }
                            ViewHelpers.Companion.showAlert(title, message, CallingDoctorInfoActivity.this);
                        }
                    }
                }
            }
        });

    }

    /**
     * Blocking alert whose only button closes the screen.
     */
    public final void showTimeNotAvailableDialog() {
        if (!isFinishing()) {
            ViewHelpers.Companion.showProgress((AVLoadingIndicatorView) findCachedView(ViewIds.progressView), false, CallingDoctorInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(CallingDoctorInfoActivity.this);
            builder.d(false);
            builder.r(getString(R.string.Attention));
            builder.j(getString(R.string.s_time_calling_not_avail) + "\n" + getString(R.string.s_call_to_clinic));
            builder.o("OK", (dialog, which) -> {
                CallingDoctorInfoActivity.this.finish();
            });
            builder.t();
        }
    }

    @Override
    public boolean g0() {
        finish();
        return true;
    }

    /**
     * Keeps the first non-null lookup per id. Misses are not stored, so a later call tries
     * findViewById again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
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
