/*
 * Shows a swipeable tour of banner slides fetched from the server, with a page indicator and a
 * skip button that closes the screen. onCreate inflates the binding and then starts getSlides,
 * whose asynchronous callback either fills slides, builds the SliderAdapter and attaches the
 * indicator, or shows an alert. The slides list is shared by that callback and onDestroy, which
 * deletes image files at paths that saveNewOutputFile derives from each slide id.
 */
package ab.damumed.changesTour;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.databinding.ActivityChangesTourBinding;
import ab.damumed.model.banner.BannerItemModel;
import ab.damumed.model.banner.BannerModel;
import ab.damumed.model.banner.BannerRequestModel;
import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.AuthToken;
import ab.damumed.utils.ConnectionUtilKt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ChangesTourActivity extends BaseActivity {
    private ActivityChangesTourBinding binding;
    private SliderAdapter sliderAdapter;
    /**
     * Starts empty, so onDestroy has nothing to delete if no successful response has arrived.
     */
    private List<BannerItemModel> slides = new ArrayList();

    private final void getSlides() {
        String language = com.zeugmasolutions.localehelper.LocaleHelper.INSTANCE.getLocale(this).getLanguage();
        BannerRequestModel bannerRequestModel = new BannerRequestModel();
        // Locale language maps to a request value: "kk" gives 2, "en" gives 3, and any other
        // language, such as "ru", gives 1.
        Integer languageType = 2;
        if (!Intrinsics.areEqual(language, "kk")) {
            if (Intrinsics.areEqual(language, "en")) {
                languageType = 3;
            } else {
                languageType = 1;
            }
        }
        bannerRequestModel.setLanguage(languageType);
        bannerRequestModel.setSystemType(1);
        // A dark theme sends 2 and a light theme sends 1.
        Integer themeType = 2;
        if (!ConnectionUtilKt.isDarkThemeOn(this)) {
            themeType = 1;
        }
        bannerRequestModel.setThemeType(themeType);
        bannerRequestModel.setActionType(1);
        // The call is enqueued, so both callbacks run later on Retrofit's callback thread, after
        // onCreate has finished.
        RemoteDataSource.Companion.buildApi(Api.class).getSlides(AuthToken.Companion.getAuthHeader(this, true), bannerRequestModel).enqueue(new Callback<BannerModel>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<BannerModel> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // A result that arrives while the activity is closing is dropped, so no dialog is
                // shown on a finishing screen.
                if (ChangesTourActivity.this.isFinishing()) {
                    return;
                }
                // When the device is online, the failure is reported with its own text; when it is
                // offline, a fixed network error message is shown.
                if (ConnectionUtilKt.isOnline(ChangesTourActivity.this)) {
                    String title = ChangesTourActivity.this.getString(R.string.Attention);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                    String message = t.getMessage();
                    // Some throwables carry no message, so the class name and details from
                    // toString are shown instead.
                    if (message == null) {
                        message = t.toString();
                    }
                    AlertDialog.Companion.createOneButtonAlertDialog(title, message, ChangesTourActivity.this);
                    return;
                }
                String title = ChangesTourActivity.this.getString(R.string.Attention);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                String message = ChangesTourActivity.this.getString(R.string.s_network_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.s_network_error)");
                AlertDialog.Companion.createOneButtonAlertDialog(title, message, ChangesTourActivity.this);
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<BannerModel> call, Response<BannerModel> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (ChangesTourActivity.this.isFinishing()) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        BannerModel body = response.body();
                        // A null body keeps the current slides, at first the empty list, and still
                        // shows skip with an empty pager.
                        if (body != null) {
                            List<BannerItemModel> data = body.getData();
                            // A null data list throws here; the catch below only prints it, so the
                            // pager gets no adapter and skip is not shown.
                            Intrinsics.checkNotNull(data);
                            ChangesTourActivity.this.slides = data;
                        }
                        ActivityChangesTourBinding activityChangesTourBinding = ChangesTourActivity.this.binding;
                        if (activityChangesTourBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            activityChangesTourBinding = null;
                        }
                        // Skip is shown only once a successful response arrives.
                        activityChangesTourBinding.txtSkip.setVisibility(View.VISIBLE);
                        // The adapter is built from the list just stored, so it reflects this
                        // response's slides.
                        ChangesTourActivity.this.sliderAdapter = new SliderAdapter(ChangesTourActivity.this, ChangesTourActivity.this.slides);
                        ActivityChangesTourBinding activityChangesTourBinding2 = ChangesTourActivity.this.binding;
                        if (activityChangesTourBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            activityChangesTourBinding2 = null;
                        }
                        ViewPager viewPager = activityChangesTourBinding2.slideViewPager;
                        SliderAdapter sliderAdapter = ChangesTourActivity.this.sliderAdapter;
                        if (sliderAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderAdapter");
                            sliderAdapter = null;
                        }
                        viewPager.setAdapter(sliderAdapter);
                        ActivityChangesTourBinding activityChangesTourBinding3 = ChangesTourActivity.this.binding;
                        if (activityChangesTourBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            activityChangesTourBinding3 = null;
                        }
                        ScrollingPagerIndicator scrollingPagerIndicator = activityChangesTourBinding3.indicator;
                        ActivityChangesTourBinding activityChangesTourBinding4 = ChangesTourActivity.this.binding;
                        if (activityChangesTourBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            activityChangesTourBinding4 = null;
                        }
                        // Binding the indicator to the same pager makes its dots follow the
                        // pager's page count and position.
                        scrollingPagerIndicator.attachToPager(activityChangesTourBinding4.slideViewPager);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // The error body is expected to be a JSON object with a "message" field; a missing
                // body, a non-JSON body or a missing field throws, and the catch prints it without
                // any alert.
                try {
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    JSONObject jObjError = new JSONObject(errorBody.string());
                    String title = ChangesTourActivity.this.getString(R.string.Attention);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                    String message = jObjError.getString("message");
                    Intrinsics.checkNotNullExpressionValue(message, "jObjError.getString(\"message\")");
                    AlertDialog.Companion.createOneButtonAlertDialog(title, message, ChangesTourActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only builds the path and creates the folder if needed; it writes nothing. For id 7 it gives
     * "slide_7$.png" inside the slides folder under the app's files directory.
     */
    private final File saveNewOutputFile(int slideId) {
        File dir = new File(getFilesDir(), "DamumedSlides");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "slide_" + slideId + "$.png");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityChangesTourBinding inflate = ActivityChangesTourBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        ActivityChangesTourBinding activityChangesTourBinding = null;
        // inflate was checked non-null just above, so this branch cannot run; it exists only to
        // satisfy the late-init check.
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // Runs after setContentView and after the binding is stored, because the callback writes
        // into the binding's views.
        getSlides();
        ActivityChangesTourBinding activityChangesTourBinding2 = this.binding;
        if (activityChangesTourBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityChangesTourBinding = activityChangesTourBinding2;
        }
        Button button = activityChangesTourBinding.txtSkip;
        Intrinsics.checkNotNullExpressionValue(button, "binding.txtSkip");
        // Skip closes the tour at once, even while slides are still loading.
        AlertDialog.Companion.setSafeOnClickListener(button, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Slides with a null id are skipped, and a path that has no file is left alone.
            for (BannerItemModel bannerItemModel : this.slides) {
                Number id = bannerItemModel.getId();
                File file = null;
                if (id != null) {
                    file = saveNewOutputFile(id.intValue());
                }
                if (file != null) {
                    File file2 = file.exists() ? file : null;
                    if (file2 != null) {
                        file2.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the tour the same way skip does, and returns true to mark the event
        // as handled.
        finish();
        return true;
    }
}
