/*
 * Loads checklist templates from the server and shows them in an ExpandableListView with every
 * group expanded. onCreate sets up the toolbar with Up navigation. initViews then sets the title
 * and calls getTemplates, which shows a progress indicator and enqueues an authenticated Retrofit
 * call. On HTTP 200 the callback fills the templates list and its adapter. Otherwise it shows a
 * one-button alert whose message comes from the error body, the exception or a fallback string. UI
 * updates are skipped once the activity is finishing.
 */
package ab.damumed.healthPassport.checkLists;

import okhttp3.ResponseBody;

import androidx.core.view.WindowCompat;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.model.healthPassport.CheckListsDataModel;
import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.AuthToken;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CheckListsTemplatesActivity extends BaseActivity {

    /**
     * Grows across responses: getTemplates adds to it without clearing it, and each successful
     * response builds a new adapter over it.
     */
    private List<CheckListsDataModel> templates = new ArrayList();

    private final void getTemplates() {
        // Progress is shown before the request, and each callback path turns it off again unless
        // the activity is finishing.
        AlertDialog.Companion.showProgress(findViewById(R.id.avi), true, this);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so the callback can update views directly.
        RemoteDataSource.Companion.buildApi(Api.class)
                .getTemplates(AuthToken.Companion.getAuthHeaderLoggedIn(this, true))
                .enqueue(new Callback<CheckListsDataModel>() {
                    @Override
                    public void onFailure(Call<CheckListsDataModel> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        // Failures with no response at all land here; the alert uses the
                        // throwable's message, or a fallback string resource when that message is
                        // null.
                        if (!CheckListsTemplatesActivity.this.isFinishing()) {
                            AlertDialog.Companion companion = AlertDialog.Companion;
                            companion.showProgress(CheckListsTemplatesActivity.this.findViewById(R.id.avi), false, CheckListsTemplatesActivity.this);
                            String title = CheckListsTemplatesActivity.this.getString(2131886080);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                            String message = t.getMessage();
                            if (message == null) {
                                message = CheckListsTemplatesActivity.this.getString(2131886752);
                            }
                            companion.createOneButtonAlertDialog(title, message, CheckListsTemplatesActivity.this);
                        }
                    }

                    @Override
                    public void onResponse(Call<CheckListsDataModel> call, Response<CheckListsDataModel> response) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, goes to the error-body branch.
                        if (response.code() == 200) {
                            try {
                                if (CheckListsTemplatesActivity.this.isFinishing()) {
                                    return;
                                }
                                AlertDialog.Companion.showProgress(CheckListsTemplatesActivity.this.findViewById(R.id.avi), false, CheckListsTemplatesActivity.this);
                                // One response adds at most one group: the whole body model
                                // becomes a single template, and only when its total is above 0.
                                if (response.body() != null) {
                                    CheckListsDataModel model = response.body();
                                    Integer total = model != null ? model.getTotal() : null;
                                    // A null total makes checkNotNull throw, and the catch below
                                    // prints the stack trace; the progress indicator is already
                                    // hidden by then.
                                    Intrinsics.checkNotNull(total);
                                    if (total.intValue() > 0) {
                                        model.setTitle("");
                                        CheckListsTemplatesActivity.this.templates.add(model);
                                    }
                                }
                                // INVISIBLE keeps the no-records text laid out when data exists,
                                // so the surrounding layout does not shift.
                                if (CheckListsTemplatesActivity.this.templates.size() > 0) {
                                    CheckListsTemplatesActivity.this.findViewById(R.id.txtNoRecords).setVisibility(View.INVISIBLE);
                                } else {
                                    CheckListsTemplatesActivity.this.findViewById(R.id.txtNoRecords).setVisibility(View.VISIBLE);
                                }
                                // Each successful response sets a new adapter instead of notifying
                                // an existing one.
                                TemplatesAdapter adapter = new TemplatesAdapter(CheckListsTemplatesActivity.this, CheckListsTemplatesActivity.this.templates);
                                ((ExpandableListView) CheckListsTemplatesActivity.this.findViewById(R.id.templatesExpListView)).setAdapter(adapter);
                                ((ExpandableListView) CheckListsTemplatesActivity.this.findViewById(R.id.templatesExpListView)).setChildDivider(null);
                                // Groups are expanded only after the adapter is set, because
                                // expandGroup acts on the adapter's groups; with one template the
                                // loop expands only group 0.
                                int size = CheckListsTemplatesActivity.this.templates.size();
                                for (int i = 0; i < size; i++) {
                                    ((ExpandableListView) CheckListsTemplatesActivity.this.findViewById(R.id.templatesExpListView)).expandGroup(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // A non-200 response is read as a JSON body with a message field;
                                // a missing body, invalid JSON or an absent key throws into the
                                // catch, which shows the exception text instead.
                                ResponseBody errorBody = response.errorBody();
                                Intrinsics.checkNotNull(errorBody);
                                JSONObject jObjError = new JSONObject(errorBody.string());
                                if (!CheckListsTemplatesActivity.this.isFinishing()) {
                                    AlertDialog.Companion companion = AlertDialog.Companion;
                                    companion.showProgress(CheckListsTemplatesActivity.this.findViewById(R.id.avi), false, CheckListsTemplatesActivity.this);
                                    String title = CheckListsTemplatesActivity.this.getString(2131886080);
                                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                                    String message = jObjError.getString("message");
                                    Intrinsics.checkNotNullExpressionValue(message, "jObjError.getString(\"message\")");
                                    companion.createOneButtonAlertDialog(title, message, CheckListsTemplatesActivity.this);
                                }
                            } catch (Exception e) {
                                if (!CheckListsTemplatesActivity.this.isFinishing()) {
                                    AlertDialog.Companion companion = AlertDialog.Companion;
                                    companion.showProgress(CheckListsTemplatesActivity.this.findViewById(R.id.avi), false, CheckListsTemplatesActivity.this);
                                    String title = CheckListsTemplatesActivity.this.getString(2131886080);
                                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.Attention)");
                                    // getLocalizedMessage can be null, in which case the same
                                    // fallback string resource as in onFailure is used.
                                    String localizedMessage = e.getLocalizedMessage();
                                    if (localizedMessage == null) {
                                        localizedMessage = CheckListsTemplatesActivity.this.getString(2131886752);
                                        Intrinsics.checkNotNullExpressionValue(localizedMessage, "getString(R.string.s_error_try_later)");
                                    }
                                    companion.createOneButtonAlertDialog(title, localizedMessage, CheckListsTemplatesActivity.this);
                                }
                            }
                        }
                    }
                });
    }

    private final void initViews() {
        // The title comes from a fixed string resource, and the request starts at once, so every
        // onCreate, including one after a configuration change, loads the data again.
        setTitle(getString(2131887329));
        getTemplates();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw behind the system bars, which leaves inset handling to the layout.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492897);
        // The toolbar has to be set as the support action bar before getSupportActionBar returns
        // it below.
        setSupportActionBar(findViewById(2131297235));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        initViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just finishes this activity instead of navigating to a declared parent.
        finish();
        return true;
    }
}
