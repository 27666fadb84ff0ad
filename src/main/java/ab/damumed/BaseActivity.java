package ab.damumed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import localization.DefaultLocaleDelegate;
import localization.LanguageUtils;
import localization.LocaleDelegate;

/**
 * Base for activities that must follow the app-wide saved language. Each hook forwards to the
 * locale delegate.
 */
public class BaseActivity extends AppCompatActivity {
    private final LocaleDelegate localeDelegate = new DefaultLocaleDelegate();

    @Override
    public void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // The base context is wrapped before the super call, so resources load in the wrapped
        // locale from the start.
        super.attachBaseContext(localeDelegate.wrapBaseContext(newBase));
        LanguageUtils languageUtils = LanguageUtils.INSTANCE;
        // Also re-applies the saved locale to the application context. This relies on the Damumed
        // instance already being constructed.
        languageUtils.applyLocale(Damumed.Companion.applicationContext(), languageUtils.getSavedLocale(Damumed.Companion.applicationContext()));
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        Intrinsics.checkNotNullParameter(overrideConfiguration, "overrideConfiguration");
        Context context = super.createConfigurationContext(overrideConfiguration);
        LanguageUtils languageUtils = LanguageUtils.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Configuration contexts are wrapped too, so they keep the app locale instead of the
        // system one.
        return languageUtils.wrapConfigurationContext(context);
    }

    @Override
    public Context getApplicationContext() {
        return localeDelegate.wrapApplicationContext(super.getApplicationContext());
    }

    @Override
    public AppCompatDelegate getDelegate() {
        return localeDelegate.wrapDelegate(super.getDelegate());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the activity is initialised.
        localeDelegate.onCreate(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        localeDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a language changed elsewhere is applied when returning here.
        localeDelegate.onResume(this);
    }

    public void updateLocale(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        localeDelegate.updateLocale(this, locale);
    }
}
