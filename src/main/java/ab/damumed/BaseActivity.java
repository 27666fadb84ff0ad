/*
 * Base activity that routes context creation, the AppCompat delegate and lifecycle callbacks
 * through a locale-helper delegate so each screen renders in the stored app language. Each
 * activity gets its own delegate, which is told about onCreate, onResume and onPause in that
 * order. attachBaseContext also re-applies the saved locale to the application context, which
 * needs the Damumed application instance to exist already.
 */
package ab.damumed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import com.zeugmasolutions.localehelper.LocaleHelper;
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegate;
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegateImpl;

public class BaseActivity extends AppCompatActivity {
    private final LocaleHelperActivityDelegate localeDelegate = new LocaleHelperActivityDelegateImpl();

    @Override
    public void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // The delegate wraps the incoming context before the framework stores it, so resources
        // resolve with the chosen locale.
        super.attachBaseContext(localeDelegate.attachBaseContext(newBase));
        LocaleHelper localeHelper = LocaleHelper.INSTANCE;
        // Reads the saved locale and writes it back onto the application context, keeping it in
        // step with this activity.
        localeHelper.setLocale(Damumed.Companion.applicationContext(), localeHelper.getLocale(Damumed.Companion.applicationContext()));
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        Intrinsics.checkNotNullParameter(overrideConfiguration, "overrideConfiguration");
        Context context = super.createConfigurationContext(overrideConfiguration);
        LocaleHelper localeHelper = LocaleHelper.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Contexts built from an override configuration go through the helper so they carry the
        // app locale as well.
        return localeHelper.onAttach(context);
    }

    @Override
    public Context getApplicationContext() {
        return localeDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public AppCompatDelegate getDelegate() {
        return localeDelegate.getAppCompatDelegate(super.getDelegate());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeDelegate.onCreate(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        localeDelegate.onPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        localeDelegate.onResumed(this);
    }

    public void updateLocale(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        localeDelegate.setLocale(this, locale);
    }
}
