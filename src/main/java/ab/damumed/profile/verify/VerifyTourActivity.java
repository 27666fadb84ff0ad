/*
 * Shows a slide tour whose content comes from the server. onCreate reads verifyType from the
 * intent extras and calls loadSlides. loadSlides posts a banner request built from the app
 * language, the theme and verifyType, and stores the returned items in slides. For each item it
 * either reuses the slide_<id>.svg file already under filesDir/saved_files or downloads it through
 * getSlidePhoto. Each finished download adds its path to slideImages. When slideImages holds as
 * many entries as slides, the ViewPager adapter is built, the page indicator is attached and the
 * skip button is shown.
 */
package ab.damumed.profile.verify;

import okhttp3.ResponseBody;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.model.banner.BannerItemModel;
import ab.damumed.model.banner.BannerModel;
import ab.damumed.model.banner.BannerRequestModel;
import ab.damumed.model.changesTour.ChangesTourModel;
import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.AuthToken;
import ab.damumed.utils.ConnectionUtilKt;
import ab.damumed.utils.UtilsKt;

import com.zeugmasolutions.localehelper.LocaleHelper;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the state shared by the request callbacks, which reach it through the public getters and
 * the package-private sliderAdapter field.
 */
public final class VerifyTourActivity extends BaseActivity {

    /**
     * Comes from the "verifyType" extra and defaults to 0. The value 1 selects request action type
     * 3 and any other value selects 2. SliderAdapter also receives it.
     */
    private int verifyType = 0;

    private List<ChangesTourModel> slideTexts = new ArrayList();

    /**
     * Absolute paths of the slide image files known to be on disk, newest first. Only its size is
     * compared with slides to decide when the slider can be shown.
     */
    private List<Object> slideImages = new ArrayList();

    /**
     * Replaced by the data list of a successful banner response and handed unchanged to
     * SliderAdapter.
     */
    private List<BannerItemModel> slides = new ArrayList();

    /**
     * Assigned only once every slide has an image path, either in the banner callback or in
     * OnSlidePhotoSaved.
     */
    SliderAdapter sliderAdapter;

    /**
     * Handles the download of one slide image. slideId decides the target file name, so id 7
     * writes to saved_files/slide_7.svg.
     */
    public static final class SlidePhotoCallback implements Callback {

        final VerifyTourActivity activity;

        final int slideId;

        public SlidePhotoCallback(VerifyTourActivity verifyTourActivity, int slideId) {
            this.activity = verifyTourActivity;
            this.slideId = slideId;
        }

        @Override // retrofit2.Callback
        public void onFailure(Call call, Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // Views are not touched once the activity is finishing.
            if (this.activity.isFinishing()) {
                return;
            }
            AlertDialog.Companion.showProgress(this.activity.findViewById(R.id.avi), false, this.activity);
        }

        @Override // retrofit2.Callback
        public void onResponse(Call call, Response response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            if (response.isSuccessful()) {
                // Resolving the path also creates the saved_files directory. This happens before
                // the finishing check, so the directory can be created even if the activity is
                // closing.
                File file = this.activity.saveNewOutputFile(".svg", this.slideId);
                try {
                    if (this.activity.isFinishing()) {
                        return;
                    }
                    AlertDialog.Companion.showProgress(this.activity.findViewById(R.id.avi), false, this.activity);
                    ResponseBody responseBody = (ResponseBody) response.body();
                    // With a null body or stream nothing is written and OnSlidePhotoSaved is not
                    // reached for this slide.
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.byteStream();
                        if (inputStream != null) {
                            // The copy is given the completion callback, so the slide count is
                            // checked only after the file has been written.
                            UtilsKt.copyInputStreamToFile(file, inputStream, new OnSlidePhotoSaved(this.activity, file));
                        }
                    }
                    return;
                } catch (Exception e) {
                    AlertDialog.Companion.showProgress(this.activity.findViewById(R.id.avi), false, this.activity);
                    e.printStackTrace();
                    return;
                }
            }
            if (this.activity.isFinishing()) {
                return;
            }
            AlertDialog.Companion.showProgress(this.activity.findViewById(R.id.avi), false, this.activity);
        }

        // Runs once a slide image has been written to disk; shows the slider when all images are present.
        public static final class OnSlidePhotoSaved extends Lambda implements Function0 {

            final VerifyTourActivity activity;

            final File file;

            public OnSlidePhotoSaved(VerifyTourActivity verifyTourActivity, File file) {
                super(0);
                this.activity = verifyTourActivity;
                this.file = file;
            }

            /**
             * Records the new file and re-checks the count. For example, with 3 slides of which 2
             * were cached at load time, the third download brings slideImages to 3 and the slider
             * is attached.
             */
            @Override
            public Object invoke() {
                if (!this.activity.isFinishing()) {
                    // The contains check stops a second download of the same id from adding a
                    // duplicate path that would inflate the count.
                    if (!this.activity.getSlideImages().contains(this.file.getAbsolutePath())) {
                        String absolutePath = this.file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                        this.activity.getSlideImages().add(0, absolutePath);
                    }
                    if (this.activity.getSlideImages().size() == this.activity.getSlides().size()) {
                        this.activity.findViewById(R.id.txtSkip).setVisibility(View.VISIBLE);
                        VerifyTourActivity verifyTourActivity = this.activity;
                        verifyTourActivity.sliderAdapter = new SliderAdapter(verifyTourActivity, verifyTourActivity.getVerifyType(), this.activity.getSlides());
                        ((ViewPager) this.activity.findViewById(R.id.slideViewPager)).setAdapter(this.activity.sliderAdapter);
                        ((ScrollingPagerIndicator) this.activity.findViewById(R.id.indicator)).attachToPager((ViewPager) this.activity.findViewById(R.id.slideViewPager));
                    }
                }
                // Function0 has to return a value, so Unit is returned.
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shows the shared progress view and fetches one slide image with the auth header. Each
     * finishing request hides that single view, even if other downloads are still running.
     */
    private final void getSlidePhoto(int id) {
        AlertDialog.Companion.showProgress(findViewById(R.id.avi), true, this);
        RemoteDataSource.Companion.buildApi(Api.class).getSlideImage(AuthToken.Companion.getAuthHeader(this, true), id).enqueue(new SlidePhotoCallback(this, id));
    }

    /**
     * Builds the banner request and handles its reply. Both success and error paths hide the
     * progress view first unless the activity is finishing.
     */
    private final void loadSlides() {
        AlertDialog.Companion.showProgress(findViewById(R.id.avi), true, this);
        BannerRequestModel bannerRequestModel = new BannerRequestModel();
        String language = LocaleHelper.INSTANCE.getLocale(this).getLanguage();
        // Map the app language to the request's language type: kk -> 2, en -> 3, otherwise 1
        int languageType = 1;
        if (Intrinsics.areEqual(language, "kk")) {
            languageType = 2;
        } else if (Intrinsics.areEqual(language, "en")) {
            languageType = 3;
        }
        bannerRequestModel.setLanguage(Integer.valueOf(languageType));
        // The system type is sent as the constant 1.
        bannerRequestModel.setSystemType(1);
        // The theme type is 2 when the dark theme is on, otherwise 1.
        bannerRequestModel.setThemeType(Integer.valueOf(ConnectionUtilKt.isDarkThemeOn(this) ? 2 : 1));
        // A missing extra leaves verifyType at 0, which sends action type 2.
        if (this.verifyType == 1) {
            bannerRequestModel.setActionType(3);
        } else {
            bannerRequestModel.setActionType(2);
        }
        RemoteDataSource.Companion.buildApi(Api.class).getSlides(AuthToken.Companion.getAuthHeader(this, true), bannerRequestModel).enqueue(new Callback<BannerModel>() {
            @Override // retrofit2.Callback
            public void onFailure(Call call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                if (VerifyTourActivity.this.isFinishing()) {
                    return;
                }
                AlertDialog.Companion companion = AlertDialog.Companion;
                companion.showProgress(VerifyTourActivity.this.findViewById(R.id.avi), false, VerifyTourActivity.this);
                // When online, the failure's own message is shown. Otherwise a generic network
                // error is shown.
                if (ConnectionUtilKt.isOnline(VerifyTourActivity.this)) {
                    String title = VerifyTourActivity.this.getString(R.string.Attention);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    // Falls back to the generic retry-later text when the throwable carries no
                    // message.
                    String message = t.getMessage() != null ? t.getMessage() : VerifyTourActivity.this.getString(R.string.s_error_try_later);
                    companion.createOneButtonAlertDialog(title, message, VerifyTourActivity.this);
                    return;
                }
                String title = VerifyTourActivity.this.getString(R.string.Attention);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String networkError = VerifyTourActivity.this.getString(R.string.s_network_error);
                Intrinsics.checkNotNullExpressionValue(networkError, "getString(...)");
                companion.createOneButtonAlertDialog(title, networkError, VerifyTourActivity.this);
            }

            @Override // retrofit2.Callback
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.code() != 200) {
                    try {
                        // The error body must be JSON with a "message" field. A missing body,
                        // invalid JSON or no such field throws, and the catch below only hides the
                        // progress view, with no dialog.
                        ResponseBody errorBody = response.errorBody();
                        Intrinsics.checkNotNull(errorBody);
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        if (VerifyTourActivity.this.isFinishing()) {
                            return;
                        }
                        AlertDialog.Companion.showProgress(VerifyTourActivity.this.findViewById(R.id.avi), false, VerifyTourActivity.this);
                        String title = VerifyTourActivity.this.getString(R.string.Attention);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String message = jsonObject.getString("message");
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        AlertDialog.Companion.createOneButtonAlertDialog(title, message, VerifyTourActivity.this);
                        return;
                    } catch (Exception e) {
                        if (VerifyTourActivity.this.isFinishing()) {
                            return;
                        }
                        AlertDialog.Companion.showProgress(VerifyTourActivity.this.findViewById(R.id.avi), false, VerifyTourActivity.this);
                        return;
                    }
                }
                try {
                    // From here on any exception, such as a null body or null data failing
                    // checkNotNull, is only printed. The progress view may already be hidden by
                    // then.
                    if (VerifyTourActivity.this.isFinishing()) {
                        return;
                    }
                    AlertDialog.Companion.showProgress(VerifyTourActivity.this.findViewById(R.id.avi), false, VerifyTourActivity.this);
                    BannerModel bannerModel = (BannerModel) response.body();
                    if (bannerModel != null) {
                        List<BannerItemModel> data = bannerModel.getData();
                        Intrinsics.checkNotNull(data);
                        VerifyTourActivity.this.setSlides(data);
                    }
                    List<BannerItemModel> items = bannerModel != null ? bannerModel.getData() : null;
                    Intrinsics.checkNotNull(items);
                    // Iterates over a copy of the response data rather than the list stored in
                    // slides.
                    List<BannerItemModel> slideList = CollectionsKt.toList(items);
                    Iterator<BannerItemModel> iterator = slideList.iterator();
                    while (iterator.hasNext()) {
                        BannerItemModel bannerItemModel = iterator.next();
                        Number id = bannerItemModel.getId();
                        File file;
                        // An item without an id gets no file and starts no download, so it never
                        // adds a path.
                        if (id != null) {
                            file = VerifyTourActivity.this.saveNewOutputFile(".svg", id.intValue());
                        } else {
                            file = null;
                        }
                        // A download starts when there is no file for the id, the file is missing
                        // from disk, or its path is already listed. Otherwise the cached file is
                        // used and its path is put at the front.
                        if (file == null || !file.exists() || VerifyTourActivity.this.getSlideImages().contains(file.getAbsolutePath())) {
                            if (id != null) {
                                VerifyTourActivity.this.getSlidePhoto(id.intValue());
                            }
                        } else {
                            String absolutePath = file.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                            VerifyTourActivity.this.getSlideImages().add(0, absolutePath);
                        }
                    }
                    // When every image was already on disk the slider is shown here at once. For
                    // example, 4 cached files against 4 slides gives 4 == 4. Otherwise
                    // OnSlidePhotoSaved performs the same check after each download.
                    if (VerifyTourActivity.this.getSlideImages().size() == slideList.size()) {
                        VerifyTourActivity.this.findViewById(R.id.txtSkip).setVisibility(View.VISIBLE);
                        VerifyTourActivity verifyTourActivity = VerifyTourActivity.this;
                        verifyTourActivity.sliderAdapter = new SliderAdapter(verifyTourActivity, verifyTourActivity.getVerifyType(), VerifyTourActivity.this.getSlides());
                        ((ViewPager) VerifyTourActivity.this.findViewById(R.id.slideViewPager)).setAdapter(VerifyTourActivity.this.sliderAdapter);
                        ((ScrollingPagerIndicator) VerifyTourActivity.this.findViewById(R.id.indicator)).attachToPager((ViewPager) VerifyTourActivity.this.findViewById(R.id.slideViewPager));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes nothing itself. It ensures saved_files exists under filesDir and returns the path
     * made by appending "slide_", the id and the suffix, for example slide_12.svg. If getFilesDir
     * returns null, the parent is null and the directory is relative.
     */
    private final File saveNewOutputFile(String type, int id) {
        File filesDir;
        File file = new File((getFilesDir() == null || (filesDir = getFilesDir()) == null) ? null : filesDir.getAbsolutePath(), "saved_files");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file.getPath() + File.separator + "slide_" + id + type);
    }

    /**
     * Gives the callbacks the same list they append to, not a copy.
     */
    public final List<Object> getSlideImages() {
        return this.slideImages;
    }

    public final List<BannerItemModel> getSlides() {
        return this.slides;
    }

    public final int getVerifyType() {
        return this.verifyType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_tour);
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            BaseBundle extras;
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "verifyType"
            // keeps the default.
            this.verifyType = (intent == null || (extras = intent.getExtras()) == null) ? 0 : extras.getInt("verifyType");
        }
        loadSlides();
        Button txtSkip = findViewById(R.id.txtSkip);
        Intrinsics.checkNotNullExpressionValue(txtSkip, "txtSkip");
        // Pressing skip closes the tour.
        AlertDialog.Companion.setSafeOnClickListener(txtSkip, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                VerifyTourActivity.this.finish();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The Kotlin non-null check throws on a null list.
     */
    public final void setSlideImages(List<Object> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.slideImages = list;
    }

    /**
     * Replacing this list changes what a later SliderAdapter receives. It does not change an
     * adapter that already exists.
     */
    public final void setSlides(List<BannerItemModel> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.slides = list;
    }

    /**
     * Takes effect only for requests and adapters created after the call, since loadSlides reads
     * verifyType when it builds the request.
     */
    public final void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
