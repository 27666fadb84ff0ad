/*
 * Plays the slides of one banner as timed stories, filling one progress bar per slide, and then
 * moves on to later banners. onCreate reads the current banner, the full banner list and extra
 * data from intent extras as JSON. getSlides then requests that banner's slides and, on a 200
 * response, installs an adapter, sizes the indicator and starts updateRunnable. The timer, the
 * page-change listener and the touch listener share currentPage and progress. After the last
 * slide, the banner id goes into showedSlides, and findNextBanner either loads another banner or
 * finishes the activity.
 */
package ab.damumed.slide;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.model.banner.bus.BannerBusActionModel;
import ab.damumed.model.banner.bus.BannerBusItemModel;
import ab.damumed.model.banner.bus.SlidesBusRequestModel;
import ab.damumed.model.menu.MenuItem;
import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.AuthToken;
import ab.damumed.utils.ConnectionUtilKt;
import ab.damumed.utils.SecretUuidUtil;

import com.zeugmasolutions.localehelper.LocaleHelper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SlidesActivity extends BaseActivity {
    /**
     * Extra data of the banner whose slides are requested. getSlides parses it with
     * Integer.parseInt into the action type, so when it is set it must be integer text.
     */
    private String bannerExtraData;
    /**
     * Set only in onCreate, from the starting banner's actions, and passed to every SlideAdapter
     * built afterwards.
     */
    private boolean containsUrl;
    /**
     * Index of the shown slide, used both as the pager item and as the indicator bar index.
     */
    int currentPage;
    Handler handler;
    /**
     * Progress of the current slide, from 0 to 1000, matching the max that each indicator bar is
     * given.
     */
    int progress;
    StoryProgressIndicator storyProgressIndicator;
    private SlideAdapter sliderAdapter;
    /**
     * Replaced by each successful response. It starts empty, so onResume does not start the timer
     * before the first load.
     */
    List<BannerBusItemModel> slides = new ArrayList<>();
    /**
     * An empty model until onCreate parses the extras. findNextBanner later replaces it with the
     * banner to play next.
     */
    BannerBusItemModel currentBanner = new BannerBusItemModel();
    /**
     * Slide duration in milliseconds, recomputed on every tick from the current banner's timeout.
     */
    long delay = 5000;
    /**
     * Interval between timer ticks, in milliseconds.
     */
    final long progressDelay = 20;
    /**
     * Ids of banners whose slides were played or tapped through to the end; findNextBanner skips
     * these.
     */
    List<Integer> showedSlides = new ArrayList<>();
    /**
     * Whole banner list from the intent, searched by findNextBanner for the next banner to play.
     */
    private List<BannerBusItemModel> banners = new ArrayList<>();
    // Advances the progress bar of the current slide and moves on to the next slide when it is full.
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Below 1000 the bar is still filling; reaching or passing 1000 ends the slide.
            if(progress < 1000) {
                delay = (currentBanner.getTimeout() == null ? 5000 : currentBanner.getTimeout());
                // Step per 20 ms tick. With 5000 ms it is 1000 / 250 = 4, so the bar fills in 250
                // ticks, which is 5 seconds. Integer division rounds the step down, and a timeout
                // above 20 seconds still moves by at least 1.
                progress += Math.max(1, 1000 / (delay / progressDelay));
                StoryProgressIndicator storyProgressIndicator = SlidesActivity.this.storyProgressIndicator;
                if(storyProgressIndicator != null) {
                    storyProgressIndicator.setProgress(currentPage, progress);
                }
                Handler activeHandler = handler;
                if(activeHandler != null) {
                    activeHandler.postDelayed(this, progressDelay);
                }
            }
            else {
                // On the last slide, the bar is set full, the timer is stopped, the banner is
                // recorded as shown, and another banner is looked up.
                if(currentPage == (slides.size() - 1)) {
                    StoryProgressIndicator storyProgressIndicator = SlidesActivity.this.storyProgressIndicator;
                    if(storyProgressIndicator != null) {
                        storyProgressIndicator.setProgress(currentPage, 1000);
                    }
                    Handler activeHandler = handler;
                    if(activeHandler != null) {
                        activeHandler.removeCallbacks(this);
                    }
                    progress = 0;
                    currentPage = 0;
                    Number id = currentBanner.getId();
                    if(id != null) {
                        showedSlides.add(id.intValue());
                    }
                    findNextBanner();
                }
                else {
                    progress = 0;
                    ++currentPage;
                }

                // Shows the new currentPage, which is 0 after a banner ended and the next index
                // otherwise.
                ViewPager viewPager = findViewById(R.id.slideViewPager);
                viewPager.setCurrentItem(currentPage, true);

                // setCurrentItem may already have posted the timer through onPageSelected.
                Handler nextHandler = handler;
                if(nextHandler != null) {
                    nextHandler.removeCallbacks(this);
                    nextHandler.postDelayed(this, progressDelay);
                }
            }
        }
    };

    /**
     * Copies the whole stream into the file in 8 KB chunks. Try-with-resources closes both streams
     * even on failure. Errors are printed and not rethrown, so a partly written file can remain.
     */
    private final void copyInputStreamToFile(File file, InputStream inputStream) {
        try (InputStream input = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            ByteStreamsKt.copyTo(input, fileOutputStream, 8192);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the current banner's index by id; with several matches the last wins, and with none it
     * stays 0. From that index onward, the first banner that passes the checks below becomes
     * current, its action's extra data is kept, and getSlides is called. If no banner passes, or
     * the current banner is last in the list, the activity finishes. An exception ends the search
     * without finishing. Example: with banner ids [10, 20, 30], current 10 and showedSlides [10],
     * the scan starts at 10, skips it as shown, then tries 20.
     */
    final void findNextBanner() {
        try {
            int i = 0;
            int banner = 0;
            for(int count = this.banners.size(); banner < count; ++banner) {
                if(Intrinsics.areEqual(this.banners.get(banner).getId(), this.currentBanner.getId())) {
                    i = banner;
                }
            }

            // When the current banner is the last one, nothing is loaded and the activity
            // finishes.
            if(i != this.banners.size() - 1) {
                int size = this.banners.size();
                while(i < size) {
                    if(this.banners.get(i).getAction() != null) {
                        List<BannerBusActionModel> action = this.banners.get(i).getAction();
                        Intrinsics.checkNotNull(action);
                        if(!action.isEmpty()) {
                            Iterator<BannerBusActionModel> actionIterator = action.iterator();
                            while(actionIterator.hasNext()) {
                                BannerBusActionModel actionModel = actionIterator.next();
                                int menuActionType = 2;
                                // Only actions of type 2 qualify. Their value must be MenuItem
                                // JSON with feature type 58; a malformed value throws and reaches
                                // the catch.
                                if(actionModel.getType() != null && actionModel.getType().intValue() == menuActionType) {
                                    Integer featureType = new Gson().fromJson(actionModel.getValue(), MenuItem.class).getFeatureType();
                                    if(featureType == null || featureType.intValue() != 58) {
                                        continue;
                                    }

                                    // Banners already played are skipped. This includes the
                                    // current banner, since callers record it before calling this
                                    // method.
                                    if(CollectionsKt.contains(this.showedSlides, this.banners.get(i).getId())) {
                                        continue;
                                    }

                                    this.currentBanner = this.banners.get(i);
                                    this.bannerExtraData = actionModel.getExtraData();
                                    this.getSlides();
                                    return;
                                }
                            }
                        }
                    }

                    ++i;
                }

                this.finish();
            }
            else {
                this.finish();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a request for currentBanner's slides and sends it asynchronously. The response
     * callback either shows an alert or replaces the slides, adapter and indicator, and restarts
     * the timer.
     */
    private final void getSlides() {
        SlidesBusRequestModel slidesBusRequestModel = new SlidesBusRequestModel();
        String language = LocaleHelper.INSTANCE.getLocale(this).getLanguage();
        // Language code: "kk" gives 2, "en" gives 3, and any other locale gives 1.
        slidesBusRequestModel.setLanguage(Intrinsics.areEqual(language, "kk") ? 2 : (Intrinsics.areEqual(language, "en") ? 3 : 1));
        slidesBusRequestModel.setTarget(1);
        String extraData = this.bannerExtraData;
        slidesBusRequestModel.setActionType(extraData != null ? Integer.valueOf(Integer.parseInt(extraData)) : null);
        slidesBusRequestModel.setPromotionId(this.currentBanner.getPromotionId());
        SecretUuidUtil.Companion companion = SecretUuidUtil.Companion;
        // Device id: with the keystore available, it comes from getUuid on API 23 and above, or
        // from getStringFromKeyStore below that. Without the keystore, it is the OneSignal user
        // id, falling back to the stored UUID when that is null.
        if(companion.isKeystoreAvailable(this)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                slidesBusRequestModel.setDeviceId(companion.getUuid(this));
            }
            else {
                slidesBusRequestModel.setDeviceId(companion.getStringFromKeyStore(this));
            }
        }
        else {
            String userId = null;

            OSDeviceState deviceState = OneSignal.getDeviceState();
            if(deviceState != null) {
                userId = deviceState.getUserId();
            }

            if(userId == null) {
                userId = AuthToken.Companion.getUUID(this);
            }

            slidesBusRequestModel.setDeviceId(userId);
        }

        // Integer.MAX_VALUE as the take count asks for every slide in one response.
        slidesBusRequestModel.setTake(Integer.MAX_VALUE);
        Api api = RemoteDataSource.Companion.buildApi(Api.class);
        HashMap<String, String> authHeader = AuthToken.Companion.getAuthHeader(this, true);
        api.getSlides(authHeader, slidesBusRequestModel).enqueue(new Callback<List<BannerBusItemModel>>() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                // Nothing is shown while the activity is finishing. When online, the throwable's
                // message is shown, or a generic error text if it has none; when offline, a
                // network error text is shown.
                if(!isFinishing()) {
                    if(ConnectionUtilKt.isOnline(SlidesActivity.this)) {
                        String msg = getString(2131886080);
                        Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.Attention)");
                        String message = throwable.getMessage() != null ? throwable.getMessage() : getString(R.string.s_error_try_later);
                        AlertDialog.Companion.createOneButtonAlertDialog(msg, message, SlidesActivity.this);
                    }
                    else {
                        String title = getString(2131886080);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                        String networkError = getString(2131886951);
                        Intrinsics.checkNotNullExpressionValue(networkError, "getString(R.string.s_network_error)");
                        AlertDialog.Companion.createOneButtonAlertDialog(title, networkError, SlidesActivity.this);
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Only status 200 installs slides; any other code, including other 2xx codes, goes
                // to the error branch.
                if(response.code() == 200) {
                    try {
                        if(isFinishing()) {
                            return;
                        }

                        Object body = response.body();
                        // A null body keeps the previous slides list, and the new adapter is then
                        // built from it.
                        if(body != null) {
                            slides = (List) body;
                        }

                        // A new adapter per response, so the pager restarts at item 0 with the new
                        // banner's slides.
                        sliderAdapter = new SlideAdapter(SlidesActivity.this, slides, containsUrl, currentBanner.getPromotionId());
                        ViewPager pager = findViewById(R.id.slideViewPager);

                        SlideAdapter adapter = sliderAdapter;
                        if(adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderAdapter");
                            adapter = null;
                        }
                        pager.setAdapter(adapter);
                        // setCount rebuilds the bars, one per slide, each starting at 0.
                        storyProgressIndicator = findViewById(2131296789);
                        StoryProgressIndicator indicator = storyProgressIndicator;
                        if(indicator != null) {
                            indicator.setCount(slides.size());
                        }

                        ViewPager slidePager = findViewById(R.id.slideViewPager);
                        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }

                            // Resets progress for the selected slide and marks every earlier bar
                            // full. Example: selecting position 2 sets bars 0 and 1 to 1000. Later
                            // bars keep their values.
                            @Override
                            public void onPageSelected(int position) {
                                progress = 0;
                                currentPage = position;

                                // Slides before the selected one are shown as completed.
                                for(int index = 0; index < position; ++index) {
                                    StoryProgressIndicator pageIndicator = storyProgressIndicator;
                                    if(pageIndicator != null) {
                                        pageIndicator.setProgress(index, 1000);
                                    }
                                }

                                // Removing before posting keeps a single timer chain. Two chains
                                // would each add a step every 20 ms, and the bar would fill twice
                                // as fast.
                                Handler pageHandler = handler;
                                if(pageHandler != null) {
                                    pageHandler.removeCallbacks(updateRunnable);
                                }

                                pageHandler = handler;
                                if(pageHandler != null) {
                                    pageHandler.post(updateRunnable);
                                }

                            }
                        };
                        slidePager.addOnPageChangeListener(pageChangeListener);
                        Handler responseHandler = handler;
                        if(responseHandler != null) {
                            // Starts playback of the first slide, in place of the timer still
                            // running on the previous banner's slides.
                            responseHandler.removeCallbacks(updateRunnable);
                            responseHandler.post(updateRunnable);
                        }

                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Reads the error body as JSON and shows its "message" field. A missing body,
                    // non-JSON text or a missing key throws, and then no dialog appears.
                    try {
                        ResponseBody errorBody = response.errorBody();
                        Intrinsics.checkNotNull(errorBody);
                        String errorText = errorBody.string();
                        JSONObject jObjError = new JSONObject(errorText);
                        if(!isFinishing()) {
                            String title = getString(2131886080);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                            String message = jObjError.getString("message");
                            Intrinsics.checkNotNullExpressionValue(message, "jObjError.getString(\"message\")");
                            AlertDialog.Companion.createOneButtonAlertDialog(title, message, SlidesActivity.this);
                        }

                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Returns the file slide_<type><extension> inside saved_files under the app's files directory,
     * creating the folder if needed but not the file. Example: type 42 with ".png" gives
     * saved_files/slide_42.png.
     */
    private final File saveNewOutputFile(String extension, int type) {
        File documentsSubFolder = new File((getFilesDir() == null ? null : getFilesDir().getAbsolutePath()), "saved_files");
        if(!documentsSubFolder.exists()) {
            documentsSubFolder.mkdirs();
        }

        return new File(documentsSubFolder.getPath() + File.separator + ("slide_" + type) + extension);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492922);
        Intent intent = this.getIntent();
        // When there are any extras, both "currentBanner" and "banners" must hold valid JSON.
        // Otherwise the parse result is null and the non-null check throws.
        if(intent.getExtras() != null) {
            Intent extrasIntent = this.getIntent();
            String value = null;

            Bundle extras = extrasIntent == null ? null : extrasIntent.getExtras();
            if(extras != null) {
                value = extras.getString("bannerExtraData");
            }

            this.bannerExtraData = value;
            extrasIntent = this.getIntent();

            extras = extrasIntent == null ? null : extrasIntent.getExtras();
            value = null;
            if(extras != null) {
                value = extras.getString("currentBanner");
            }

            Object parsed = (new Gson()).fromJson(value, BannerBusItemModel.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(str, Ban…BusItemModel::class.java)");
            this.currentBanner = (BannerBusItemModel) parsed;
            extrasIntent = this.getIntent();

            extras = extrasIntent == null ? null : extrasIntent.getExtras();
            value = null;
            if(extras != null) {
                value = extras.getString("banners");
            }

            Type listType = new TypeToken<List<? extends BannerBusItemModel>>() {
            }.getType();
            parsed = (new Gson()).fromJson(value, listType);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(strBanners, listType)");
            this.banners = (List) parsed;
        }

        List<BannerBusActionModel> actions;
        BannerBusActionModel actionModel;
        Iterator<BannerBusActionModel> actionIterator;
        // containsUrl becomes true when any action of the starting banner has type 3.
        if(this.currentBanner.getAction() != null) {
            actions = this.currentBanner.getAction();
            Intrinsics.checkNotNull(actions);
            if(!actions.isEmpty()) {
                actions = this.currentBanner.getAction();
                Intrinsics.checkNotNull(actions);
                actionIterator = actions.iterator();
                while(actionIterator.hasNext()) {
                    actionModel = actionIterator.next();
                    int urlActionType = 3;
                    if(actionModel.getType() != null && actionModel.getType().intValue() == urlActionType) {
                        this.containsUrl = true;
                    }
                }
            }
        }

        // A main-looper handler, so every timer tick runs on the UI thread alongside the listeners
        // that change currentPage.
        this.handler = new Handler(Looper.getMainLooper());

        // The request is asynchronous, so the close button and touch listener below are set up
        // before any slides arrive.
        this.getSlides();

        ImageView closeView = this.findViewById(R.id.imgClose);
        Intrinsics.checkNotNullExpressionValue(closeView, "imgClose");
        AlertDialog.Companion.setSafeOnClickListener(closeView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                finish();
                return Unit.INSTANCE;
            }
        });

        // A short tap moves to the next slide; pressing and holding pauses the progress.
        final class CloseClickListener implements View.OnTouchListener {
            /**
             * Time of the last ACTION_DOWN, used to tell a tap from a hold on release.
             */
            private long downPressTime;
            /**
             * Releases sooner than this after the press count as taps.
             */
            private final long longPressDuration = 500L;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Integer action = null;
                if(motionEvent != null) {
                    action = Integer.valueOf(motionEvent.getAction());
                }

                long pressTime;
                Handler touchHandler;
                if(action != null) {
                    // Pressing stops the timer. Returning true is needed so the matching ACTION_UP
                    // reaches this listener.
                    if(action.intValue() == MotionEvent.ACTION_DOWN) {
                        pressTime = System.currentTimeMillis();
                        this.downPressTime = pressTime;
                        touchHandler = handler;
                        if(touchHandler != null) {
                            touchHandler.removeCallbacks(updateRunnable);
                        }

                        return true;
                    }

                    if(action.intValue() == MotionEvent.ACTION_UP) {
                        // Example: a release 300 ms after the press is a tap and advances the
                        // slide; a release after 800 ms only resumes the paused timer.
                        if(System.currentTimeMillis() - this.downPressTime < this.longPressDuration) {
                            if(currentPage == (slides.size() - 1)) {
                                StoryProgressIndicator indicator = storyProgressIndicator;
                                if(indicator != null) {
                                    indicator.setProgress(currentPage, 1000);
                                }

                                touchHandler = handler;
                                if(touchHandler != null) {
                                    touchHandler.removeCallbacks(updateRunnable);
                                }

                                progress = 0;
                                currentPage = 0;
                                Number id = currentBanner.getId();
                                if(id != null) {
                                    showedSlides.add(id.intValue());
                                }

                                findNextBanner();
                            }
                            else {
                                progress = 0;
                                ++currentPage;
                                ((ViewPager) findViewById(R.id.slideViewPager)).setCurrentItem(currentPage, true);
                                // setCurrentItem has already posted the timer through
                                // onPageSelected. Removing first leaves only one chain running.
                                touchHandler = handler;
                                if(touchHandler != null) {
                                    touchHandler.removeCallbacks(updateRunnable);
                                    touchHandler.post(updateRunnable);
                                }
                            }
                        }
                        else {
                            // After a hold, progress was not reset, so the bar continues from
                            // where it stopped.
                            touchHandler = handler;
                            if(touchHandler != null) {
                                touchHandler.post(updateRunnable);
                            }
                        }

                        return true;
                    }
                }

                // Events other than down and up are not consumed.
                return false;
            }
        }

        ViewPager slidePager = this.findViewById(R.id.slideViewPager);
        slidePager.setOnTouchListener(new CloseClickListener());
    }

    /**
     * Deletes the saved_files/slide_<id>.png file of each slide in the last loaded list; slides
     * without an id are skipped. Errors are printed and cleanup stops there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            Iterator<BannerBusItemModel> slideIterator = this.slides.iterator();

            while(true) {
                if(slideIterator.hasNext()) {
                    BannerBusItemModel slide = slideIterator.next();
                    Number id = slide.getId();
                    File slideFile = null;
                    if(id != null) {
                        slideFile = this.saveNewOutputFile(".png", id.intValue());
                    }

                    if(slideFile == null) {
                        continue;
                    }

                    if(slideFile.exists()) {
                        slideFile.delete();
                    }
                    continue;
                }
                break;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the timer while the activity is not in front; progress and currentPage are kept for
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Handler pauseHandler = this.handler;
        if(pauseHandler != null) {
            pauseHandler.removeCallbacks(this.updateRunnable);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no slides loaded yet, nothing is posted, because the response starts the timer
        // itself.
        if(!this.slides.isEmpty()) {
            Handler resumeHandler = this.handler;
            if(resumeHandler != null) {
                resumeHandler.post(this.updateRunnable);
            }
        }

    }

    /**
     * Finishes the activity and returns true, so the up navigation counts as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }
}
