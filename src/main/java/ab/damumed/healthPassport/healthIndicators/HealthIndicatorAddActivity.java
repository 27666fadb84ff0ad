/*
 * Lets the user enter one reading of a health indicator, choose when it was taken, and send it to
 * the server for a person. onCreate decodes the indicator from the launching intent, and initViews
 * builds the input rows: a plain indicator gets one row backed by the decoded model itself, while
 * a composite one (data type 6) fetches each related indicator, waits on a latch in a background
 * thread and then shows them sorted by id. The adapter's text watchers write typed values straight
 * into those shared models and enable or disable the Save menu item. Save runs validateFields,
 * then saveHealthIndicator joins the values and posts them, finishing with RESULT_OK on success.
 */
package ab.damumed.healthPassport.healthIndicators;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.model.healthPassport.IndicatorData;
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusDictionaryModel;
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusModel;
import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.AuthToken;
import ab.damumed.utils.ConnectionUtilKt;
import ab.damumed.utils.DecimalDigitsInputFilter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form state that the network callbacks, the date pickers and the inner adapter all read
 * and write directly through the fields below.
 */
public final class HealthIndicatorAddActivity
extends BaseActivity {
    /**
     * Moment chosen for the reading; reset to the current time each time the picker opens, then
     * overwritten field by field by onDateSet and onTimeSet.
     */
    private Calendar date;
    /**
     * Set by validateFields when a row fails; the next row bound with an invalid value consumes it
     * to show its error and take focus, so at most one row is flagged per failed save.
     */
    private boolean isTrySave;
    /**
     * Owner of the reading, read from the personId extra; 0 when the intent has no extras or lacks
     * that key.
     */
    private long personId;
    /**
     * Format shown in the date field: day.month.year followed by 24-hour hours and minutes.
     */
    private final SimpleDateFormat newDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    /**
     * Format sent as createDate: year-month-day, a literal T, then time with seconds and no time
     * zone, in the device's default zone.
     */
    private final SimpleDateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /**
     * Indicator being entered, decoded in onCreate; its id becomes the saved type id and its data
     * type chooses the single or composite path.
     */
    HealthIndicatorsBusDictionaryModel healthIndicatorData = new HealthIndicatorsBusDictionaryModel();
    /**
     * Models the rows edit. For a plain indicator it holds only healthIndicatorData; for a
     * composite one it collects each related indicator fetched from the server. The adapter shares
     * this list, so values typed into rows land in the objects saveHealthIndicator reads.
     */
    private List<HealthIndicatorsBusDictionaryModel> healthIndicatorMultipleData = new ArrayList<HealthIndicatorsBusDictionaryModel>();
    /**
     * createDate text for the save request, kept in step with the date field by initViews and
     * onTimeSet.
     */
    private String healthIndicatorDate = "";
    /**
     * Separator placed between related values when a composite reading is joined; falls back to
     * '/' when the indicator gives none.
     */
    private String delimeter = "";
    /**
     * Released once per related-indicator request; initViews replaces it with one sized to the
     * relation count before the waiting thread starts.
     */
    private CountDownLatch latch = new CountDownLatch(2);
    /**
     * Kept so the text watchers can enable or disable the Save item.
     */
    Menu menuSave;

    /**
     * Loads one related indicator by id with the logged-in auth header and appends it to
     * healthIndicatorMultipleData. Both callbacks count the latch down first, before any
     * isFinishing check, so the waiting thread is released for every completed request whatever
     * its outcome; a failed request simply adds nothing to the list.
     */
    private final void getHealthIndicator(int id) {
        AlertDialog.Companion.showProgress(this.findViewById(R.id.avi), true, this);
        RemoteDataSource.Companion.buildApi(Api.class)
                .getHealthIndicator(AuthToken.Companion.getAuthHeaderLoggedIn(this, true), id)
                .enqueue(new Callback<HealthIndicatorsBusDictionaryModel>() {
            @Override
            public void onFailure(Call<HealthIndicatorsBusDictionaryModel> call, Throwable t) {
                HealthIndicatorAddActivity.this.latch.countDown();
                if (!HealthIndicatorAddActivity.this.isFinishing()) {
                    AlertDialog.Companion companion = AlertDialog.Companion;
                    companion.showProgress(HealthIndicatorAddActivity.this.findViewById(R.id.avi),
                            false, HealthIndicatorAddActivity.this);
                    // Online means the call itself failed, so its message is shown; offline gets
                    // the generic network text instead.
                    if (ConnectionUtilKt.isOnline(HealthIndicatorAddActivity.this)) {
                        String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                        String message = t.getMessage();
                        // Falls back to a generic text if the failure carries no message.
                        if (message == null) {
                            message = HealthIndicatorAddActivity.this.getString(R.string.s_error_try_later);
                        }
                        companion.createOneButtonAlertDialog(title, message, HealthIndicatorAddActivity.this);
                    } else {
                        String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                        String message = HealthIndicatorAddActivity.this.getString(R.string.s_network_error);
                        companion.createOneButtonAlertDialog(title, message, HealthIndicatorAddActivity.this);
                    }
                }
            }

            @Override
            public void onResponse(Call<HealthIndicatorsBusDictionaryModel> call,
                    Response<HealthIndicatorsBusDictionaryModel> response) {
                HealthIndicatorAddActivity.this.latch.countDown();
                // Only a 200 counts as success; every other code goes to the error branch.
                if (response.code() == 200) {
                    try {
                        if (HealthIndicatorAddActivity.this.isFinishing()) {
                            return;
                        }
                        AlertDialog.Companion.showProgress(HealthIndicatorAddActivity.this.findViewById(R.id.avi),
                                false, HealthIndicatorAddActivity.this);
                        HealthIndicatorsBusDictionaryModel model = response.body();
                        // A null body adds nothing, so the composite list can end up shorter than
                        // the relation count.
                        if (model != null) {
                            HealthIndicatorAddActivity.this.healthIndicatorMultipleData.add(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (!HealthIndicatorAddActivity.this.isFinishing()) {
                            AlertDialog.Companion companion = AlertDialog.Companion;
                            companion.showProgress(HealthIndicatorAddActivity.this.findViewById(R.id.avi),
                                    false, HealthIndicatorAddActivity.this);
                            // Error bodies are read as JSON with a message field; if the body is
                            // missing or is not such JSON, the catch below shows the exception's
                            // text instead.
                            String errorBody = Objects.requireNonNull(response.errorBody()).string();
                            JSONObject jObjError = new JSONObject(errorBody);
                            String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                            String message = jObjError.getString("message");
                            companion.createOneButtonAlertDialog(title, message, HealthIndicatorAddActivity.this);
                        }
                    } catch (Exception e) {
                        if (!HealthIndicatorAddActivity.this.isFinishing()) {
                            AlertDialog.Companion companion = AlertDialog.Companion;
                            String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                            String localizedMessage = e.getLocalizedMessage();
                            if (localizedMessage == null) {
                                localizedMessage = HealthIndicatorAddActivity.this.getString(R.string.s_error_try_later);
                            }
                            companion.createOneButtonAlertDialog(title, localizedMessage,
                                    HealthIndicatorAddActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Prepares the date field and the input list. Must run after healthIndicatorData is decoded,
     * since its data type picks the branch.
     */
    private final void initViews() {
        EditText etDate = this.findViewById(R.id.etDate);
        // Removing the key listener stops typing, so the date only changes through the pickers.
        etDate.setKeyListener(null);
        this.date = Calendar.getInstance();
        ((EditText) this.findViewById(R.id.etDate)).setText(this.newDateFormat.format(this.date.getTime()));
        // Both the shown and the sent date start at the current time, so saving without picking
        // records the moment the screen opened.
        this.healthIndicatorDate = this.oldDateFormat.format(this.date.getTime());
        // The picker is opened both on click and, below, when the field gains focus.
        AlertDialog.Companion.setSafeOnClickListener(this.findViewById(R.id.etDate), it -> {
            this.showDateTimePicker();
            return Unit.INSTANCE;
        });
        this.findViewById(R.id.etDate).setOnFocusChangeListener(
                (view, hasFocus) -> onDateFocusChanged(this, view, hasFocus));
        Integer dataType = this.healthIndicatorData.getDataType();
        if (dataType == null || dataType.intValue() != 6) {
            // The decoded model itself becomes the only row, so typed text is written straight
            // into healthIndicatorData.
            this.healthIndicatorMultipleData.add(this.healthIndicatorData);
            ((RecyclerView) this.findViewById(R.id.rvHealthIndicatorsAdd)).setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView = this.findViewById(R.id.rvHealthIndicatorsAdd);
            recyclerView.setAdapter(new HealthIndicatorsAddAdapter(this.healthIndicatorMultipleData));
        } else {
            // A composite indicator: load every related indicator, then show them once all requests finished
            IndicatorData indicatorData = this.healthIndicatorData.getIndicatorData();
            List<Integer> relations = indicatorData != null ? indicatorData.getRelations() : null;
            // A composite indicator must list its relations; a null list stops here with an
            // exception.
            Objects.requireNonNull(relations);
            // One request per related id; responses arrive in any order and are appended as they
            // come.
            for (Integer relationId : relations) {
                this.getHealthIndicator(relationId);
            }
            IndicatorData delimeterData = this.healthIndicatorData.getIndicatorData();
            String delimeterValue = delimeterData != null ? delimeterData.getDelimeter() : null;
            this.delimeter = delimeterValue == null ? "/" : delimeterValue;
            IndicatorData relationsData = this.healthIndicatorData.getIndicatorData();
            List<Integer> relationIds;
            int size;
            if (relationsData != null && (relationIds = relationsData.getRelations()) != null) {
                size = relationIds.size();
            } else {
                size = 2;
            }
            // The latch is sized to the number of related ids, falling back to 2 when none are
            // listed. Each request counts it down once when it completes, success or failure.
            this.latch = new CountDownLatch(size);
            // await blocks, so it runs on a separate thread rather than the UI thread.
            new Thread(() -> awaitRelatedIndicators(this)).start();
        }
    }

    /**
     * Opens the picker only on gaining focus, not on losing it.
     */
    private static final void onDateFocusChanged(HealthIndicatorAddActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.showDateTimePicker();
        }
    }

    /**
     * Runs off the UI thread: waits until every related request has counted down, then hands list
     * building to the UI thread, since views may only be touched there. An interrupt is rethrown
     * unchanged through rethrow.
     */
    private static final void awaitRelatedIndicators(HealthIndicatorAddActivity activity) {
        try {
            activity.latch.await();
            activity.runOnUiThread(() -> showRelatedIndicators(activity));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sorts by id because the requests finish in arbitrary order; compareValues places null ids
     * first. The sorted copy replaces the field and is handed to the new adapter, so rows, edits
     * and the joined save value all follow id order. Example: related ids 12 and 11 arriving as 12
     * then 11 are shown and joined as 11 then 12.
     */
    private static final void showRelatedIndicators(HealthIndicatorAddActivity activity) {
        ((RecyclerView) activity.findViewById(R.id.rvHealthIndicatorsAdd)).setLayoutManager(new LinearLayoutManager(activity));
        activity.healthIndicatorMultipleData = CollectionsKt.toMutableList(CollectionsKt.sortedWith(
                activity.healthIndicatorMultipleData,
                (first, second) -> ComparisonsKt.compareValues(first.getId(), second.getId())));
        ((RecyclerView) activity.findViewById(R.id.rvHealthIndicatorsAdd))
                .setAdapter(activity.new HealthIndicatorsAddAdapter(activity.healthIndicatorMultipleData));
    }

    /**
     * Builds the request from personId, the indicator's id, the picked date and the row values,
     * then posts it. Values come from healthIndicatorMultipleData, which the adapter's watchers
     * fill as the user types.
     */
    private final void saveHealthIndicator(Context context) {
        AlertDialog.Companion.showProgress(this.findViewById(R.id.avi), true, this);
        HealthIndicatorsBusModel model = new HealthIndicatorsBusModel();
        model.setPersonId(this.personId);
        model.setTypeId(this.healthIndicatorData.getId());
        Integer dataType = this.healthIndicatorData.getDataType();
        if (dataType == null || dataType.intValue() != 6) {
            // The single row is healthIndicatorData itself, added in initViews.
            model.setValue(this.healthIndicatorMultipleData.get(0).getValue());
        } else {
            // Composite values are joined with the indicator's delimiter
            int size = this.healthIndicatorMultipleData.size();
            // Example: rows holding 120 and 80 with delimiter '/' give 120 after the first pass,
            // then 120/80.
            for (int index = 0; index < size; index++) {
                if (index == 0) {
                    model.setValue(this.healthIndicatorMultipleData.get(index).getValue());
                } else {
                    model.setValue(model.getValue() + this.delimeter + this.healthIndicatorMultipleData.get(index).getValue());
                }
            }
        }
        model.setCreateDate(this.healthIndicatorDate);
        RemoteDataSource.Companion.buildApi(Api.class)
                .saveHealthIndicator(AuthToken.Companion.getAuthHeaderLoggedIn(context, true), model)
                .enqueue(new Callback<HealthIndicatorsBusModel>() {
            @Override
            public void onFailure(Call<HealthIndicatorsBusModel> call, Throwable t) {
                if (!HealthIndicatorAddActivity.this.isFinishing()) {
                    AlertDialog.Companion companion = AlertDialog.Companion;
                    companion.showProgress(HealthIndicatorAddActivity.this.findViewById(R.id.avi),
                            false, HealthIndicatorAddActivity.this);
                    if (ConnectionUtilKt.isOnline(HealthIndicatorAddActivity.this)) {
                        String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                        String message = t.getMessage();
                        if (message == null) {
                            message = HealthIndicatorAddActivity.this.getString(R.string.s_error_try_later);
                        }
                        companion.createOneButtonAlertDialog(title, message, context);
                    } else {
                        String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                        String message = HealthIndicatorAddActivity.this.getString(R.string.s_network_error);
                        companion.createOneButtonAlertDialog(title, message, context);
                    }
                }
            }

            @Override
            public void onResponse(Call<HealthIndicatorsBusModel> call, Response<HealthIndicatorsBusModel> response) {
                // Success needs exactly a 200.
                if (response.code() == 200) {
                    if (HealthIndicatorAddActivity.this.isFinishing()) {
                        return;
                    }
                    AlertDialog.Companion.showProgress(HealthIndicatorAddActivity.this.findViewById(R.id.avi),
                            false, HealthIndicatorAddActivity.this);
                    Intent intent = new Intent();
                    // RESULT_OK tells the caller an indicator was saved.
                    HealthIndicatorAddActivity.this.setResult(RESULT_OK, intent);
                    // Closing hands control back to the caller with that result.
                    HealthIndicatorAddActivity.this.finish();
                } else {
                    try {
                        // Same parsing as the load: the message field from a JSON error body, else
                        // the exception text.
                        String errorBody = Objects.requireNonNull(response.errorBody()).string();
                        JSONObject jObjError = new JSONObject(errorBody);
                        if (!HealthIndicatorAddActivity.this.isFinishing()) {
                            AlertDialog.Companion companion = AlertDialog.Companion;
                            companion.showProgress(HealthIndicatorAddActivity.this.findViewById(R.id.avi),
                                    false, HealthIndicatorAddActivity.this);
                            String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                            String message = jObjError.getString("message");
                            companion.createOneButtonAlertDialog(title, message, context);
                        }
                    } catch (Exception e) {
                        if (!HealthIndicatorAddActivity.this.isFinishing()) {
                            AlertDialog.Companion companion = AlertDialog.Companion;
                            companion.showProgress(HealthIndicatorAddActivity.this.findViewById(R.id.avi),
                                    false, HealthIndicatorAddActivity.this);
                            String title = HealthIndicatorAddActivity.this.getString(R.string.Attention);
                            String localizedMessage = e.getLocalizedMessage();
                            if (localizedMessage == null) {
                                localizedMessage = HealthIndicatorAddActivity.this.getString(R.string.s_error_try_later);
                            }
                            companion.createOneButtonAlertDialog(title, localizedMessage, context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets date to now and opens a date picker seeded with today; choosing a date chains to the
     * time picker. Seconds stay from the moment the picker opened, so they appear in the sent
     * createDate.
     */
    private final void showDateTimePicker() {
        Calendar calendarDate = Calendar.getInstance();
        this.date = Calendar.getInstance();
        // MONTH is zero-based.
        new DatePickerDialog(this,
                (picker, year, month, dayOfMonth) -> onDateSet(this, calendarDate, picker, year, month, dayOfMonth),
                calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Writes the chosen day into date, keeping the current hour and minute until the time picker
     * returns; cancelling the time picker leaves the new day in date but the date field and
     * healthIndicatorDate unchanged.
     */
    private static final void onDateSet(HealthIndicatorAddActivity activity, Calendar calendar, DatePicker datePicker,
            int year, int month, int dayOfMonth) {
        activity.date.set(year, month, dayOfMonth);
        // The last argument selects a 24-hour picker.
        new TimePickerDialog(activity, android.app.AlertDialog.THEME_HOLO_LIGHT,
                (timePicker, hourOfDay, minute) -> onTimeSet(activity, timePicker, hourOfDay, minute),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Completes the pick and refreshes both formats from the same instant, so the field and the
     * saved value agree. Example: choosing 9:05 shows 09:05 and sends T09:05 followed by the
     * seconds kept from opening the picker.
     */
    private static final void onTimeSet(HealthIndicatorAddActivity activity, TimePicker timePicker, int hourOfDay, int minute) {
        activity.date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.date.set(Calendar.MINUTE, minute);
        String displayDate = activity.newDateFormat.format(activity.date.getTime());
        activity.healthIndicatorDate = activity.oldDateFormat.format(activity.date.getTime());
        ((EditText) activity.findViewById(R.id.etDate)).setText(displayDate);
    }

    /**
     * Checks each row that has both a min and a max: its value must be non-empty and parse to a
     * number within [min, max], bounds included. Rows lacking either bound always pass. Any
     * failure sets isTrySave and rebinds the list so the adapter shows the error. Example: min 30,
     * max 250 accepts 250 and rejects 251 or an empty value.
     */
    private final boolean validateFields() {
        boolean valid = true;
        for (HealthIndicatorsBusDictionaryModel healthIndicatorsBusDictionaryModel : this.healthIndicatorMultipleData) {
            IndicatorData maxData = healthIndicatorsBusDictionaryModel.getIndicatorData();
            Integer max = maxData != null ? maxData.getMax() : null;
            IndicatorData minData = healthIndicatorsBusDictionaryModel.getIndicatorData();
            Integer min = minData != null ? minData.getMin() : null;
            if (max != null && min != null) {
                if (healthIndicatorsBusDictionaryModel.getValue() != null) {
                    String value = healthIndicatorsBusDictionaryModel.getValue();
                    if (value.length() != 0) {
                        // Bounds are compared as doubles, so 36.6 against max 37 passes.
                        if (Double.parseDouble(healthIndicatorsBusDictionaryModel.getValue()) <= max.intValue()
                                && Double.parseDouble(healthIndicatorsBusDictionaryModel.getValue()) >= min.intValue()) {
                            continue;
                        }
                    }
                }
                // Rebinding is what turns isTrySave into a visible error on the first invalid row.
                this.isTrySave = true;
                RecyclerView.Adapter<?> adapter = ((RecyclerView) this.findViewById(R.id.rvHealthIndicatorsAdd)).getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate so the window draws behind the system bars from the start.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_health_indicator_add);
        this.setSupportActionBar(this.findViewById(R.id.toolBar));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar1 = this.getSupportActionBar();
        if (supportActionBar1 != null) {
            supportActionBar1.setDisplayShowHomeEnabled(true);
        }
        String indicatorJson;
        // The indicator arrives as JSON under HealthIndicatorData; when extras are present it must
        // be non-null.
        if (this.getIntent().getExtras() != null) {
            Intent intent = this.getIntent();
            BaseBundle extras;
            if (intent != null && (extras = intent.getExtras()) != null) {
                indicatorJson = extras.getString("HealthIndicatorData");
            } else {
                indicatorJson = null;
            }
            Objects.requireNonNull(indicatorJson);
            Intent personIntent = this.getIntent();
            BaseBundle personExtras;
            long personIdValue;
            if (personIntent != null && (personExtras = personIntent.getExtras()) != null) {
                personIdValue = personExtras.getLong("personId");
            } else {
                personIdValue = 0L;
            }
            this.personId = personIdValue;
        } else {
            indicatorJson = "";
        }
        this.healthIndicatorData = new Gson().fromJson(indicatorJson, HealthIndicatorsBusDictionaryModel.class);
        // Clears any value carried in the JSON so the entry starts empty; the empty string also
        // fails validation until the user types.
        this.healthIndicatorData.setValue("");
        this.setTitle(this.healthIndicatorData.getName());
        // initViews reads the decoded indicator, so it comes last.
        this.initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_save, menu);
        this.menuSave = menu;
        // Save starts disabled; a text watcher enables it once a row holds an acceptable value.
        menu.findItem(R.id.menu_save).setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Invalid input keeps the screen open and sends nothing.
        if (item.getItemId() == R.id.menu_save) {
            if (!this.validateFields()) {
                return false;
            }
            this.saveHealthIndicator(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen without setting a result.
        this.finish();
        return true;
    }

    /**
     * Throws any throwable without declaring it: the cast to the type parameter is erased at run
     * time, so a checked exception such as InterruptedException passes through unchanged. The
     * RuntimeException return type only lets callers write throw rethrow(e) so the compiler sees
     * the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Binds each model in the shared list to a row with a title, a value field using the unit as
     * hint, and an error line. It writes typed text back into the same model objects, so no
     * separate copy of the values exists.
     */
    public final class HealthIndicatorsAddAdapter
    extends RecyclerView.Adapter<HealthIndicatorsAddViewHolder> {
        List<HealthIndicatorsBusDictionaryModel> mItems;

        public HealthIndicatorsAddAdapter(List<HealthIndicatorsBusDictionaryModel> mItems) {
            super();
            this.mItems = mItems;
        }

        @Override
        public int getItemCount() {
            return this.mItems.size();
        }

        @Override
        public void onBindViewHolder(HealthIndicatorsAddViewHolder holder, int position) {
            holder.getTxtTitle().setText(this.mItems.get(position).getName());
            holder.getEtValue().setHint(this.mItems.get(position).getUnit());
            IndicatorData maxData = this.mItems.get(position).getIndicatorData();
            Integer max = maxData != null ? maxData.getMax() : null;
            IndicatorData minData = this.mItems.get(position).getIndicatorData();
            Integer min = minData != null ? minData.getMin() : null;
            IndicatorData decimalsData = this.mItems.get(position).getIndicatorData();
            Integer decimals = decimalsData != null ? decimalsData.getDecimals() : null;
            // Decimal indicators get a DecimalDigitsInputFilter built from the digit count of max,
            // the decimal count and max; without a max it uses 8 digits and 1000000. Example: max
            // 250 with 1 decimal gives the arguments 3, 1 and 250.
            if (decimals != null && decimals.intValue() > 0) {
                EditText etValue = holder.getEtValue();
                IndicatorData filterData = this.mItems.get(position).getIndicatorData();
                Integer decimalCount;
                InputFilter[] filters;
                if (filterData != null && (decimalCount = filterData.getDecimals()) != null) {
                    int length = max != null ? max.toString().length() : 8;
                    int maxValue = max != null ? max.intValue() : 1000000;
                    filters = new InputFilter[]{new DecimalDigitsInputFilter(length, decimalCount.intValue(), maxValue)};
                } else {
                    filters = null;
                }
                etValue.setFilters(filters);
            } else if (max != null) {
                int length = max.toString().length();
                holder.getEtValue().setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                // An integer keypad for indicators without decimals.
                holder.getEtValue().setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // An empty value or one outside [min, max] is shown as an error after a save attempt
            String value = this.mItems.get(position).getValue();
            // A missing bound skips its check; a non-empty value is parsed as a number here.
            boolean invalid = value == null || value.length() == 0
                    || (min != null && Double.parseDouble(value) < min.intValue())
                    || (max != null && Double.parseDouble(value) > max.intValue());
            // Only the first invalid row bound after a failed save shows the error and takes
            // focus, because isTrySave is cleared at once.
            if (invalid && HealthIndicatorAddActivity.this.isTrySave) {
                HealthIndicatorAddActivity.this.isTrySave = false;
                holder.getTxtValueError().setVisibility(View.VISIBLE);
                holder.getTxtValueError().setText(HealthIndicatorAddActivity.this.getString(
                        R.string.value_should_not_less_more_than,
                        HealthIndicatorAddActivity.this.healthIndicatorData.getName(),
                        String.valueOf(min), String.valueOf(max)));
                holder.getEtValue().setTextColor(HealthIndicatorAddActivity.this.getResources().getColor(R.color.error_text_color));
                holder.getEtValue().requestFocus();
            }
            // A recycled row still carries the watcher of the item it showed before; removing it,
            // tracked through the tag, stops that watcher writing into another position's model.
            if (holder.getEtValue().getTag(R.id.etValue) instanceof TextWatcher) {
                holder.getEtValue().removeTextChangedListener((TextWatcher) holder.getEtValue().getTag(R.id.etValue));
            }
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // A lone decimal point is cleared rather than stored; clearing fires the
                    // watcher again, which stores the empty string.
                    if (s.toString().equals(".")) {
                        holder.getEtValue().setText("");
                        return;
                    }
                    HealthIndicatorsAddAdapter.this.mItems.get(position).setValue(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Gives live feedback on each change; empty text or a lone '.' leaves the
                    // error line and Save as they were. Save is one shared item, so the most
                    // recently edited row decides whether it is enabled.
                    CharSequence text = holder.getEtValue().getText();
                    if (text.length() > 0 && !holder.getEtValue().getText().toString().equals(".")
                            && !holder.getEtValue().getText().toString().equals("")) {
                        // With both bounds known, the value must lie strictly between them to
                        // enable Save; with either missing, any non-empty text enables it.
                        // Example: min 30, max 250 enables Save for 100 and disables it for 250 or
                        // 20.
                        if (max != null && min != null) {
                            if (Double.parseDouble(holder.getEtValue().getText().toString()) < max.intValue()
                                    && Double.parseDouble(holder.getEtValue().getText().toString()) > min.intValue()) {
                                holder.getTxtValueError().setVisibility(View.GONE);
                                holder.getEtValue().setTextColor(HealthIndicatorAddActivity.this.getResources().getColor(R.color.colorPrimaryText));
                                HealthIndicatorAddActivity.this.menuSave.findItem(R.id.menu_save).setEnabled(true);
                            } else {
                                holder.getTxtValueError().setVisibility(View.VISIBLE);
                                holder.getTxtValueError().setText(HealthIndicatorAddActivity.this.getString(
                                        R.string.value_should_not_less_more_than,
                                        HealthIndicatorAddActivity.this.healthIndicatorData.getName(),
                                        min.toString(), max.toString()));
                                holder.getEtValue().setTextColor(HealthIndicatorAddActivity.this.getResources().getColor(R.color.error_text_color));
                                HealthIndicatorAddActivity.this.menuSave.findItem(R.id.menu_save).setEnabled(false);
                            }
                        } else {
                            holder.getTxtValueError().setVisibility(View.GONE);
                            holder.getEtValue().setTextColor(HealthIndicatorAddActivity.this.getResources().getColor(R.color.colorPrimaryText));
                            HealthIndicatorAddActivity.this.menuSave.findItem(R.id.menu_save).setEnabled(true);
                        }
                    }
                }
            };
            holder.getEtValue().addTextChangedListener(watcher);
            holder.getEtValue().setTag(R.id.etValue, watcher);
        }

        @Override
        public HealthIndicatorsAddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Rows are inflated from the item layout without attaching to the parent, as
            // RecyclerView requires.
            return HealthIndicatorAddActivity.this.new HealthIndicatorsAddViewHolder(inflater, parent);
        }
    }

    /**
     * Caches the row's title, value field and error line so binding does not search the view tree
     * each time.
     */
    public final class HealthIndicatorsAddViewHolder
    extends RecyclerView.ViewHolder {
        private final TextView txtTitle;
        private final EditText etValue;
        private final TextView txtValueError;

        public HealthIndicatorsAddViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_health_indicators_add, parent, false));
            this.txtTitle = this.itemView.findViewById(R.id.txtTitleValue);
            this.etValue = this.itemView.findViewById(R.id.etValue);
            this.txtValueError = this.itemView.findViewById(R.id.txtValueError);
        }

        public final EditText getEtValue() {
            return this.etValue;
        }

        public final TextView getTxtTitle() {
            return this.txtTitle;
        }

        public final TextView getTxtValueError() {
            return this.txtValueError;
        }
    }
}
