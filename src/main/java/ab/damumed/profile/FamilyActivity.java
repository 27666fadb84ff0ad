/*
 * Runs a form screen that adds or edits one family member record and sends it to the API. onCreate
 * reads an account id, a mode and, in "edit" mode, a JSON family item from the intent extras, then
 * initViews starts a chain: family item types load first, sexes load next, and only after both
 * arrive does initRegistrationFields build eight ordered form rows plus a footer. The adapter
 * draws each row by its contentType and writes user input back into the shared fields list. The
 * footer's save button checks the required rows, turns the chosen names back into ids through
 * parallel name and id lists, and posts the model. The date picker fills both the shown date and
 * birthDate.
 */
package ab.damumed.profile;

import androidx.core.view.WindowCompat;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.model.account.FamilyModel;
import ab.damumed.model.dictionary.FamilyItemTypesModel;
import ab.damumed.model.dictionary.SexModel;
import ab.damumed.model.signup.SignUpFieldsModel;
import ab.damumed.network.Api;
import ab.damumed.network.RemoteDataSource;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.AuthToken;
import ab.damumed.utils.ConnectionUtilKt;
import ab.damumed.utils.MaterialSpinner.MaterialSpinner;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity owns all form state: the row list, the loaded dictionaries and the model to send.
 * The adapter and the date picker read and write this state directly, so they assume the row order
 * set by initRegistrationFields.
 */
public final class FamilyActivity extends BaseActivity {
    /**
     * Rows in a fixed order that the save handler and the type spinner rely on by index: 0 item
     * type, 1 identity code, 2 last name, 3 first name, 4 second name, 5 birth date, 6 sex, 7
     * address, 8 footer. The adapter holds this same list object, so row edits land here.
     */
    private List<SignUpFieldsModel> fields = new ArrayList<>();
    /**
     * Raw body of the types request; after loading, only the name and id lists below are read.
     */
    private List<? extends FamilyItemTypesModel> familyItemTypes = new ArrayList<>();
    /**
     * Parallel to familyItemTypeIds: a name and the id at the same index describe one type. After
     * loading, index 0 of both holds the select placeholder with id -1 until the first real pick,
     * when both lists drop it together.
     */
    List<String> familyItemTypeNames = new ArrayList<>();
    List<Integer> familyItemTypeIds = new ArrayList<>();
    /**
     * API-form birth date such as "2001-03-05T00:00:00", written by the date picker. In edit mode
     * it starts as the parsed item's birth date, or "" when that is null.
     */
    String birthDate = "";
    /**
     * Starts at 0. onCreate replaces it with the parsed "accountId" extra, or with null when
     * extras exist but that key is missing.
     */
    Integer accountId = 0;
    /**
     * Raw body of the sexes request; only the two lists below are read afterwards.
     */
    private List<? extends SexModel> sexes = new ArrayList<>();
    /**
     * Parallel to sexesIds under the same rule as the type lists: index 0 is the placeholder with
     * id -1 until the first real pick in the sex spinner.
     */
    List<String> sexesNames = new ArrayList<>();
    List<Integer> sexesIds = new ArrayList<>();
    /**
     * Item parsed from the intent in edit mode; initRegistrationFields reads it only to prefill
     * the rows.
     */
    private FamilyModel familyItem = new FamilyModel();
    /**
     * Holds the "mode" extra. Only "edit" prefills the form; any other value, and the empty
     * default when there are no extras, builds a blank form.
     */
    private String mode = "";
    /**
     * Model posted on save. In edit mode onCreate makes it the same object as familyItem, so
     * fields the form never sets keep their parsed values in the request.
     */
    FamilyModel familyItemData = new FamilyModel();

    /**
     * Binds each row to one of six layouts chosen by its contentType. It keeps the row list shared
     * with the activity in step with what the user enters and picks.
     */
    public final class AddFamilyAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * View type numbers: EDITTEXT_TYPE is 0 by default and the constructor assigns 1 to 5 to
         * the rest. onCreateViewHolder and onBindViewHolder both compare against these values.
         */
        private final int EDITTEXT_DATE_TYPE;
        private int EDITTEXT_TYPE;
        private final int EDITTEXT_IIN_TYPE;
        private final int FOOTER_TYPE;
        private final int SPINNER_FAMILY_ITEM_TYPE;
        private final int SPINNER_SEX_TYPE;
        final List<SignUpFieldsModel> mFields;

        /**
         * Counts the footer too, because the footer is stored as the last row of mFields.
         */
        @Override
        public int getItemCount() {
            return this.mFields.size();
        }

        /**
         * Maps the row's contentType string to a view type. Any unrecognised value, including the
         * footer's empty string, falls through to FOOTER_TYPE. For example "SpinnerSex" gives 3
         * and "" gives 5.
         */
        @Override
        public int getItemViewType(int position) {
            if(Objects.equals(this.mFields.get(position).contentType, "EditText")) {
                return this.EDITTEXT_TYPE;
            }
            if(Objects.equals(this.mFields.get(position).contentType, "EditTextIin")) {
                return this.EDITTEXT_IIN_TYPE;
            }
            if(Objects.equals(this.mFields.get(position).contentType, "EditTextDate")) {
                return this.EDITTEXT_DATE_TYPE;
            }
            if(Objects.equals(this.mFields.get(position).contentType, "SpinnerSex")) {
                return this.SPINNER_SEX_TYPE;
            }
            return Objects.equals(this.mFields.get(position).contentType, "SpinnerFamilyItemType") ? this.SPINNER_FAMILY_ITEM_TYPE : this.FOOTER_TYPE;
        }

        // EDITTEXT_TYPE is left at its default value of 0
        public AddFamilyAdapter(List<SignUpFieldsModel> mFields) {
            // Keeps the caller's list object itself, so text written into rows here is what the
            // save handler and showDateTimePicker read through the activity's fields.
            this.mFields = mFields;
            this.EDITTEXT_IIN_TYPE = 1;
            this.EDITTEXT_DATE_TYPE = 2;
            this.SPINNER_SEX_TYPE = 3;
            this.SPINNER_FAMILY_ITEM_TYPE = 4;
            this.FOOTER_TYPE = 5;
        }

        /**
         * Every branch repeats one pattern: set the title and the stored value, show or hide the
         * validation label, then attach listeners that copy input back into mFields.get(position).
         * The position captured by the lambdas is the one passed to this bind.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Keeps RecyclerView from handing this view, with the listeners attached below, to
            // another position.
            holder.setIsRecyclable(false);
            if(this.getItemViewType(position) == this.EDITTEXT_TYPE) {
                TextView titleView = holder.itemView.findViewById(R.id.txtField);
                titleView.setText(this.mFields.get(position).title);
                ((EditText)holder.itemView.findViewById(R.id.etField)).setText(this.mFields.get(position).text);
                // validated is a string flag. "false" shows errorMessage, and any other value,
                // including "", hides the label.
                if(Objects.equals(this.mFields.get(position).validated, "false")) {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.VISIBLE);
                    ((TextView)holder.itemView.findViewById(R.id.txtFieldValidation)).setText(this.mFields.get(position).errorMessage);
                }
                else {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.GONE);
                }
                ((EditText)holder.itemView.findViewById(R.id.etField)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Copies the typed text into the row on every change, so save reads the
                        // current text without touching the view.
                        AddFamilyAdapter.this.mFields.get(position).text = ((EditText)holder.itemView.findViewById(R.id.etField)).getText().toString();
                        // Clears the error as soon as the row is non-empty, but only if the label
                        // is showing. Emptying the field again does not bring the label back until
                        // the next save.
                        if(!Objects.equals(AddFamilyAdapter.this.mFields.get(position).text, "")) {
                            TextView validationView = holder.itemView.findViewById(R.id.txtFieldValidation);
                            if(validationView.getVisibility() == View.VISIBLE) {
                                AddFamilyAdapter.this.mFields.get(position).validated = "";
                                validationView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    }
                });
            }
            else if(this.getItemViewType(position) == this.EDITTEXT_IIN_TYPE) {
                TextView titleView = holder.itemView.findViewById(R.id.txtField);
                titleView.setText(this.mFields.get(position).title);
                ((EditText)holder.itemView.findViewById(R.id.etField)).setText(this.mFields.get(position).text);
                if(Objects.equals(this.mFields.get(position).validated, "false")) {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.VISIBLE);
                    ((TextView)holder.itemView.findViewById(R.id.txtFieldValidation)).setText(this.mFields.get(position).errorMessage);
                }
                else {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.GONE);
                }
                ((EditText)holder.itemView.findViewById(R.id.etField)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only stores the text. This row is built with an empty string where
                        // required rows get a message, and save never flags a row whose
                        // errorMessage is empty, so there is no error to clear here.
                        AddFamilyAdapter.this.mFields.get(position).text = ((EditText)holder.itemView.findViewById(R.id.etField)).getText().toString();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    }
                });
            }
            else if(this.getItemViewType(position) == this.EDITTEXT_DATE_TYPE) {
                TextView titleView = holder.itemView.findViewById(R.id.txtField);
                titleView.setText(this.mFields.get(position).title);
                ((EditText)holder.itemView.findViewById(R.id.etField)).setText(this.mFields.get(position).text);
                // the date is only chosen through the picker
                ((EditText)holder.itemView.findViewById(R.id.etField)).setKeyListener(null);
                if(Objects.equals(this.mFields.get(position).validated, "false")) {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.VISIBLE);
                    ((TextView)holder.itemView.findViewById(R.id.txtFieldValidation)).setText(this.mFields.get(position).errorMessage);
                }
                else {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.GONE);
                }
                // A click or gaining focus both open the picker. The picker writes the row's text
                // itself and rebinds, which refills this EditText through setText above.
                EditText dateField = holder.itemView.findViewById(R.id.etField);
                AlertDialog.Companion.setSafeOnClickListener(dateField, it -> {
                    FamilyActivity.this.showDateTimePicker(position);
                    return Unit.INSTANCE;
                });
                // Needed alongside the click listener, since the first tap on an unfocused
                // EditText may only give it focus.
                holder.itemView.findViewById(R.id.etField).setOnFocusChangeListener((view, hasFocus) -> {
                    if(hasFocus) {
                        FamilyActivity.this.showDateTimePicker(position);
                    }
                });
                ((EditText)holder.itemView.findViewById(R.id.etField)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Fires on the setText done during a rebind after a pick. It copies the
                        // formatted date back and hides any showing error.
                        AddFamilyAdapter.this.mFields.get(position).text = ((EditText)holder.itemView.findViewById(R.id.etField)).getText().toString();
                        if(!Objects.equals(AddFamilyAdapter.this.mFields.get(position).text, "")) {
                            TextView validationView = holder.itemView.findViewById(R.id.txtFieldValidation);
                            if(validationView.getVisibility() == View.VISIBLE) {
                                AddFamilyAdapter.this.mFields.get(position).validated = "";
                                validationView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    }
                });
            }
            else if(this.getItemViewType(position) == this.SPINNER_SEX_TYPE) {
                TextView titleView = holder.itemView.findViewById(R.id.txtField);
                titleView.setText(this.mFields.get(position).title);
                ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setItems(FamilyActivity.this.sexesNames);
                // Looks up the stored name in the current list. It gives -1 when the name is
                // missing, for example "" for an edit item with no sex.
                int selectedIndex = FamilyActivity.this.sexesNames.indexOf(this.mFields.get(position).text.toString());
                ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setSelectedIndex(selectedIndex);
                if(Objects.equals(this.mFields.get(position).validated, "false")) {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.VISIBLE);
                    ((TextView)holder.itemView.findViewById(R.id.txtFieldValidation)).setText(this.mFields.get(position).errorMessage);
                }
                else {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.GONE);
                }
                ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setOnItemSelectedListener((spinner, index, rowId, item) -> {
                    // drop the "select" placeholder once a real value is picked
                    if(FamilyActivity.this.sexesIds.get(0) == -1 && index != 0) {
                        ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setItems(FamilyActivity.this.sexesNames);
                        // First real pick while the placeholder is still present: the id and name
                        // lists drop index 0 together and the index shifts down by one. Example:
                        // names [select, A, B] with B picked at index 2 become [A, B] with index
                        // 1, which still points to B.
                        FamilyActivity.this.sexesIds.remove(0);
                        FamilyActivity.this.sexesNames.remove(0);
                        index--;
                        ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setSelectedIndex(index);
                    }
                    // The placeholder itself (index 0, id -1) is never stored as the row's value.
                    if(FamilyActivity.this.sexesIds.get(index) == -1) {
                        return;
                    }
                    // Stores the display name, not the id. Save turns it back into an id with
                    // sexesNames.indexOf, so names must be unique within the list.
                    this.mFields.get(position).text = item.toString();
                    if(!Objects.equals(this.mFields.get(position).text, "")) {
                        TextView validationView = holder.itemView.findViewById(R.id.txtFieldValidation);
                        if(validationView.getVisibility() == View.VISIBLE) {
                            this.mFields.get(position).validated = "";
                            validationView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            else if(this.getItemViewType(position) == this.SPINNER_FAMILY_ITEM_TYPE) {
                // Works like the sex row, but a pick here can also overwrite the sex row's value.
                TextView titleView = holder.itemView.findViewById(R.id.txtField);
                titleView.setText(this.mFields.get(position).title);
                ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setItems(FamilyActivity.this.familyItemTypeNames);
                int selectedIndex = FamilyActivity.this.familyItemTypeNames.indexOf(this.mFields.get(position).text.toString());
                ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setSelectedIndex(selectedIndex);
                if(Objects.equals(this.mFields.get(position).validated, "false")) {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.VISIBLE);
                    ((TextView)holder.itemView.findViewById(R.id.txtFieldValidation)).setText(this.mFields.get(position).errorMessage);
                }
                else {
                    holder.itemView.findViewById(R.id.txtFieldValidation).setVisibility(View.GONE);
                }
                ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setOnItemSelectedListener((spinner, index, rowId, item) -> {
                    // drop the "select" placeholder once a real value is picked
                    if(FamilyActivity.this.familyItemTypeIds.get(0) == -1 && index != 0) {
                        ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setItems(FamilyActivity.this.familyItemTypeNames);
                        // Same placeholder removal as for sexes, applied to the family type lists.
                        FamilyActivity.this.familyItemTypeIds.remove(0);
                        FamilyActivity.this.familyItemTypeNames.remove(0);
                        index--;
                        ((MaterialSpinner)holder.itemView.findViewById(R.id.spinner)).setSelectedIndex(index);
                    }
                    // Ignores a pick of the placeholder, so the row keeps its previous text.
                    if(FamilyActivity.this.familyItemTypeIds.get(index) == -1) {
                        return;
                    }
                    this.mFields.get(position).text = item.toString();
                    // Gets the chosen type's id from the parallel lists. Example: names [A, B]
                    // with ids [3, 5] and text B give index 1, so typeId is 5.
                    int typeId = FamilyActivity.this.familyItemTypeIds.get(FamilyActivity.this.familyItemTypeNames.indexOf(this.mFields.get(position).text.toString()));
                    // preset the sex field (row 6) from the chosen family item type
                    if(typeId == 1 || typeId == 7) {
                        // Type ids 1 or 7 set row 6 to the sex name whose id is 2. The row's text
                        // changes while the sex spinner's view does not, so the notify that
                        // follows rebinds it. Row 6 is fixed by the order in
                        // initRegistrationFields.
                        this.mFields.get(6).text = FamilyActivity.this.sexesNames.get(FamilyActivity.this.sexesIds.indexOf(2));
                        RecyclerView.Adapter<?> adapter = ((RecyclerView)FamilyActivity.this.findViewById(R.id.rvAddFamily)).getAdapter();
                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else if(typeId == 2 || typeId == 6) {
                        // Type ids 2 or 6 set row 6 to the sex name whose id is 3, found the same
                        // way through sexesIds.indexOf.
                        this.mFields.get(6).text = FamilyActivity.this.sexesNames.get(FamilyActivity.this.sexesIds.indexOf(3));
                        RecyclerView.Adapter<?> adapter = ((RecyclerView)FamilyActivity.this.findViewById(R.id.rvAddFamily)).getAdapter();
                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else if(FamilyActivity.this.sexesIds.contains(-1)) {
                        this.mFields.get(6).text = FamilyActivity.this.sexesNames.get(FamilyActivity.this.sexesIds.indexOf(-1));
                        RecyclerView.Adapter<?> adapter = ((RecyclerView)FamilyActivity.this.findViewById(R.id.rvAddFamily)).getAdapter();
                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Hides this row's error label once a real type has been stored.
                    if(!Objects.equals(this.mFields.get(position).text, "")) {
                        TextView validationView = holder.itemView.findViewById(R.id.txtFieldValidation);
                        if(validationView.getVisibility() == View.VISIBLE) {
                            this.mFields.get(position).validated = "";
                            validationView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            else {
                // The footer row holds only the save button, which checks the rows and then builds
                // and sends familyItemData.
                Button saveButton = holder.itemView.findViewById(R.id.btn_save);
                AlertDialog.Companion.setSafeOnClickListener(saveButton, it -> {
                    // Index of the first failing row, used to scroll to it; -1 means every row
                    // passed.
                    int firstInvalid = -1;
                    for(SignUpFieldsModel model: this.mFields) {
                        CharSequence text = model.text;
                        // A row fails when its text is empty or still equals the select string,
                        // but only if its errorMessage is non-empty. This makes the identity code,
                        // second name, address and footer rows optional.
                        if((text.length() == 0 || Objects.equals(model.text, FamilyActivity.this.getString(R.string.s_select))) && !Objects.equals(model.errorMessage, "")) {
                            model.validated = "false";
                            if(firstInvalid == -1) {
                                firstInvalid = this.mFields.indexOf(model);
                            }
                            continue;
                        }
                        // Rows that pass get their flag reset, which clears errors left by an
                        // earlier save.
                        model.validated = "";
                    }
                    // When any row fails, rebinds every row so the labels appear, scrolls to the
                    // first failing row and returns without sending.
                    if(firstInvalid != -1) {
                        this.notifyDataSetChanged();
                        ((RecyclerView)FamilyActivity.this.findViewById(R.id.rvAddFamily)).scrollToPosition(firstInvalid);
                        return Unit.INSTANCE;
                    }
                    FamilyActivity.this.familyItemData.setAccountId(FamilyActivity.this.accountId);
                    // Maps row 0's name back to its id through the parallel lists. This works
                    // because the pick that passed validation already removed the placeholder from
                    // both lists.
                    FamilyActivity.this.familyItemData.setItemType(FamilyActivity.this.familyItemTypeIds.get(FamilyActivity.this.familyItemTypeNames.indexOf(this.mFields.get(0).text.toString())));
                    FamilyActivity.this.familyItemData.setIdentityCode(this.mFields.get(1).text.toString());
                    // The three name fields are trimmed with Kotlin's trim; the identity code and
                    // address are sent as typed.
                    FamilyActivity.this.familyItemData.setLastName(StringsKt.trim(this.mFields.get(2).text.toString()).toString());
                    FamilyActivity.this.familyItemData.setFirstName(StringsKt.trim(this.mFields.get(3).text.toString()).toString());
                    FamilyActivity.this.familyItemData.setSecondName(StringsKt.trim(this.mFields.get(4).text.toString()).toString());
                    // The date comes from birthDate in API form, not from row 5's dd.MM.yyyy text.
                    FamilyActivity.this.familyItemData.setBirthDate(FamilyActivity.this.birthDate);
                    // Maps row 6's sex name back to its id the same way as the type.
                    FamilyActivity.this.familyItemData.setSexId(FamilyActivity.this.sexesIds.get(FamilyActivity.this.sexesNames.indexOf(this.mFields.get(6).text.toString())));
                    FamilyActivity.this.familyItemData.setAddress(this.mFields.get(7).text.toString());
                    // The activity is passed as the context used for the auth header and the
                    // result dialogs.
                    FamilyActivity.this.saveFamilyItem(FamilyActivity.this.familyItemData, FamilyActivity.this);
                    return Unit.INSTANCE;
                });
            }
        }

        /**
         * Inflates one layout resource per view type without attaching it, since RecyclerView adds
         * the view itself. Both spinner types share one layout, and any other type gets the footer
         * layout.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if(viewType == this.EDITTEXT_TYPE) {
                View editTextView = inflater.inflate(2131493391, parent, false);
                return new ViewHolder(editTextView);
            }
            if(viewType == this.EDITTEXT_IIN_TYPE) {
                View iinView = inflater.inflate(2131493390, parent, false);
                return new ViewHolder(iinView);
            }
            if(viewType == this.EDITTEXT_DATE_TYPE) {
                View dateView = inflater.inflate(2131493389, parent, false);
                return new ViewHolder(dateView);
            }
            if(viewType == this.SPINNER_SEX_TYPE) {
                View sexView = inflater.inflate(2131493394, parent, false);
                return new ViewHolder(sexView);
            }
            if(viewType == this.SPINNER_FAMILY_ITEM_TYPE) {
                View familyItemTypeView = inflater.inflate(2131493394, parent, false);
                return new ViewHolder(familyItemTypeView);
            }
            View footerView = inflater.inflate(2131492925, parent, false);
            return new ViewHolder(footerView);
        }
    }


    /**
     * Holds only the root view; onBindViewHolder looks up child views by id on every bind.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    // shows a message and closes the screen when confirmed
    private final void createOneButtonAlertDialog(String title, String msg, Context context) {
        // Not cancelable, so the dialog only goes away through OK, which finishes the activity.
        // Only a successful save calls this version; every other outcome uses
        // AlertDialog.Companion's dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", (dialog, which) -> this.finish());
        builder.show();
    }

    /**
     * First step of the load chain. On a 200 response it fills the type lists, adds the
     * placeholder and calls getSexes. Any other outcome stops the chain with a dialog, so no form
     * is built.
     */
    private final void getFamilyItemTypes() {
        RemoteDataSource.Companion.buildApi(Api.class).getFamilyItemTypes(AuthToken.Companion.getAuthHeaderLoggedIn(this, true)).enqueue(new Callback<List<FamilyItemTypesModel>>() {
            @Override
            public void onFailure(Call<List<FamilyItemTypesModel>> call, Throwable t) {
                // Shows dialogs only while the activity is not finishing. An online check chooses
                // between the failure message and a network error text.
                if(!FamilyActivity.this.isFinishing()) {
                    if(ConnectionUtilKt.isOnline(FamilyActivity.this)) {
                        String title = FamilyActivity.this.getString(R.string.Attention);
                        String message = t.getMessage() != null ? t.getMessage() : FamilyActivity.this.getString(R.string.s_error_try_later);
                        AlertDialog.Companion.createOneButtonAlertDialog(title, message, FamilyActivity.this);
                        return;
                    }
                    String title = FamilyActivity.this.getString(R.string.Attention);
                    String networkError = FamilyActivity.this.getString(R.string.s_network_error);
                    AlertDialog.Companion.createOneButtonAlertDialog(title, networkError, FamilyActivity.this);
                }
            }

            @Override
            public void onResponse(Call<List<FamilyItemTypesModel>> call, Response<List<FamilyItemTypesModel>> response) {
                // Only status 200 counts as success; every other code, including other 2xx codes,
                // goes to the error branch.
                if(response.code() == 200) {
                    if(FamilyActivity.this.isFinishing()) {
                        return;
                    }
                    try {
                        FamilyActivity.this.familyItemTypes = response.body();
                        List<? extends FamilyItemTypesModel> itemTypes = FamilyActivity.this.familyItemTypes;
                        // A null body throws while iterating, and the catch below reports it with
                        // its message.
                        for(FamilyItemTypesModel model: itemTypes) {
                            FamilyActivity.this.familyItemTypeNames.add(model.getName());
                            FamilyActivity.this.familyItemTypeIds.add(model.getId());
                        }
                        // Adds the placeholder after the real entries, so index 0 of both lists is
                        // select with id -1, in line with the adapter's placeholder checks.
                        FamilyActivity.this.familyItemTypeNames.add(0, FamilyActivity.this.getString(R.string.s_select));
                        FamilyActivity.this.familyItemTypeIds.add(0, -1);
                        // The sexes load starts only after the types are in place, so
                        // initRegistrationFields always sees both lists.
                        FamilyActivity.this.getSexes();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        String localizedMessage = e.getLocalizedMessage();
                        if(localizedMessage == null) {
                            localizedMessage = FamilyActivity.this.getString(R.string.s_error_try_later);
                        }
                        AlertDialog.Companion.createOneButtonAlertDialog(FamilyActivity.this.getString(R.string.Attention), localizedMessage, FamilyActivity.this);
                    }
                }
                else {
                    try {
                        ResponseBody errorBody = response.errorBody();
                        // Expects a JSON error body with a "message" key. A missing body, invalid
                        // JSON or a missing key ends up in the catch, which shows the exception's
                        // message or a generic one.
                        JSONObject jObjError = new JSONObject(errorBody.string());
                        if(!FamilyActivity.this.isFinishing()) {
                            String title = FamilyActivity.this.getString(R.string.Attention);
                            String message = jObjError.getString("message");
                            AlertDialog.Companion.createOneButtonAlertDialog(title, message, FamilyActivity.this);
                        }
                    }
                    catch(Exception e) {
                        if(!FamilyActivity.this.isFinishing()) {
                            String title = FamilyActivity.this.getString(R.string.Attention);
                            String localizedMessage = e.getLocalizedMessage();
                            if(localizedMessage == null) {
                                localizedMessage = FamilyActivity.this.getString(R.string.s_error_try_later);
                            }
                            AlertDialog.Companion.createOneButtonAlertDialog(title, localizedMessage, FamilyActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Second step of the chain. It shows the progress view while waiting, then fills the sex lists
     * with a placeholder and builds the form.
     */
    private final void getSexes() {
        AlertDialog.Companion.showProgress(this.findViewById(R.id.avi), true, this);
        RemoteDataSource.Companion.buildApi(Api.class).getSexes(AuthToken.Companion.getAuthHeaderLoggedIn(this, true)).enqueue(new Callback<List<SexModel>>() {
            @Override
            public void onFailure(Call<List<SexModel>> call, Throwable t) {
                if(!FamilyActivity.this.isFinishing()) {
                    AlertDialog.Companion companion = AlertDialog.Companion;
                    // Hides the progress view only while the activity is not finishing, then picks
                    // a message the same way as the types request.
                    companion.showProgress(FamilyActivity.this.findViewById(R.id.avi), false, FamilyActivity.this);
                    if(ConnectionUtilKt.isOnline(FamilyActivity.this)) {
                        String title = FamilyActivity.this.getString(R.string.Attention);
                        String message = t.getMessage() != null ? t.getMessage() : FamilyActivity.this.getString(R.string.s_error_try_later);
                        companion.createOneButtonAlertDialog(title, message, FamilyActivity.this);
                    }
                    else {
                        String title = FamilyActivity.this.getString(R.string.Attention);
                        String networkError = FamilyActivity.this.getString(R.string.s_network_error);
                        companion.createOneButtonAlertDialog(title, networkError, FamilyActivity.this);
                    }
                }
            }

            @Override
            public void onResponse(Call<List<SexModel>> call, Response<List<SexModel>> response) {
                AlertDialog.Companion companion = AlertDialog.Companion;
                // Hides the progress view before checking the status, so every response clears it.
                companion.showProgress(FamilyActivity.this.findViewById(R.id.avi), false, FamilyActivity.this);
                if(response.code() == 200) {
                    if(FamilyActivity.this.isFinishing()) {
                        return;
                    }
                    try {
                        FamilyActivity.this.sexes = response.body();
                        for(SexModel model: FamilyActivity.this.sexes) {
                            FamilyActivity.this.sexesNames.add(model.getName());
                            FamilyActivity.this.sexesIds.add(model.getId());
                        }
                        // Placeholder at index 0 with id -1, matching the sex spinner's checks in
                        // the adapter.
                        FamilyActivity.this.sexesNames.add(0, FamilyActivity.this.getString(R.string.s_select));
                        FamilyActivity.this.sexesIds.add(0, -1);
                        // Builds the rows only now, since the spinner rows need the loaded name
                        // lists.
                        FamilyActivity.this.initRegistrationFields();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        String localizedMessage = e.getLocalizedMessage();
                        if(localizedMessage == null) {
                            localizedMessage = FamilyActivity.this.getString(R.string.s_error_try_later);
                        }
                        companion.createOneButtonAlertDialog(FamilyActivity.this.getString(R.string.Attention), localizedMessage, FamilyActivity.this);
                    }
                }
                else {
                    try {
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jObjError = new JSONObject(errorBody.string());
                        if(!FamilyActivity.this.isFinishing()) {
                            String title = FamilyActivity.this.getString(R.string.Attention);
                            String message = jObjError.getString("message");
                            companion.createOneButtonAlertDialog(title, message, FamilyActivity.this);
                        }
                    }
                    catch(Exception e) {
                        if(!FamilyActivity.this.isFinishing()) {
                            String title = FamilyActivity.this.getString(R.string.Attention);
                            String localizedMessage = e.getLocalizedMessage();
                            if(localizedMessage == null) {
                                localizedMessage = FamilyActivity.this.getString(R.string.s_error_try_later);
                            }
                            companion.createOneButtonAlertDialog(title, localizedMessage, FamilyActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends one row per block in the order the rest of the code indexes by, then sets the
     * adapter. Each block uses the edit item's value in edit mode and turns null into "" so the
     * adapter's toString and indexOf calls get a string.
     */
    private final void initRegistrationFields() {
        ((RecyclerView)this.findViewById(R.id.rvAddFamily)).setLayoutManager(new LinearLayoutManager(this));
        String address = "";
        // Add mode starts on the select name, so the spinner's indexOf finds the placeholder at
        // index 0.
        String itemTypeName = this.getString(R.string.s_select);
        if(Objects.equals(this.mode, "edit")) {
            itemTypeName = this.familyItem.getItemTypeName();
            if(itemTypeName == null) {
                itemTypeName = "";
            }
        }
        List<SignUpFieldsModel> itemTypeFields = this.fields;
        if(itemTypeFields != null) {
            // Row 0. Its text holds a type name, and save turns it into an id through the parallel
            // lists.
            itemTypeFields.add(new SignUpFieldsModel(this.getString(2131886776), "SpinnerFamilyItemType", itemTypeName, this.getString(2131886777), ""));
        }
        String identityCode = "";
        if(Objects.equals(this.mode, "edit")) {
            identityCode = this.familyItem.getIdentityCode();
            if(identityCode == null) {
                identityCode = "";
            }
        }
        List<SignUpFieldsModel> identityCodeFields = this.fields;
        if(identityCodeFields != null) {
            // Row 1, given an empty fourth argument, so save never requires it.
            identityCodeFields.add(new SignUpFieldsModel(this.getString(2131886848), "EditTextIin", identityCode, "", ""));
        }
        String lastName = "";
        if(Objects.equals(this.mode, "edit")) {
            lastName = this.familyItem.getLastName();
            if(lastName == null) {
                lastName = "";
            }
        }
        List<SignUpFieldsModel> lastNameFields = this.fields;
        if(lastNameFields != null) {
            // Rows 2 to 4 follow: last name and first name get a message argument, while second
            // name gets "".
            lastNameFields.add(new SignUpFieldsModel(this.getString(2131887193), "EditText", lastName, this.getString(2131886878), ""));
        }
        String firstName = "";
        if(Objects.equals(this.mode, "edit")) {
            firstName = this.familyItem.getFirstName();
            if(firstName == null) {
                firstName = "";
            }
        }
        List<SignUpFieldsModel> firstNameFields = this.fields;
        if(firstNameFields != null) {
            firstNameFields.add(new SignUpFieldsModel(this.getString(2131887188), "EditText", firstName, this.getString(2131886813), ""));
        }
        String secondName = "";
        if(Objects.equals(this.mode, "edit")) {
            secondName = this.familyItem.getSecondName();
            if(secondName == null) {
                secondName = "";
            }
        }
        List<SignUpFieldsModel> secondNameFields = this.fields;
        if(secondNameFields != null) {
            secondNameFields.add(new SignUpFieldsModel(this.getString(2131887187), "EditText", secondName, "", ""));
        }
        // Shows the item's formatted birth date, while birthDate keeps the raw value that is sent
        // unless a new date is picked.
        String formattedBirthDate = Objects.equals(this.mode, "edit") ? this.familyItem.getFormattedBirthDate() : "";
        List<SignUpFieldsModel> birthDateFields = this.fields;
        if(birthDateFields != null) {
            birthDateFields.add(new SignUpFieldsModel(this.getString(2131887183), "EditTextDate", formattedBirthDate, this.getString(2131886475), ""));
        }
        // Add mode shows the select name. In edit mode it shows the item's sex name, or "" when
        // the item has no sex or the name is null.
        String sexName = this.getString(R.string.s_select);
        if(Objects.equals(this.mode, "edit")) {
            SexModel sex = this.familyItem.getSex();
            sexName = sex == null ? null : sex.getName();
            if(sexName == null) {
                sexName = "";
            }
        }
        List<SignUpFieldsModel> sexFields = this.fields;
        if(sexFields != null) {
            sexFields.add(new SignUpFieldsModel(this.getString(2131887192), "SpinnerSex", sexName, this.getString(2131887291), ""));
        }
        if(Objects.equals(this.mode, "edit")) {
            String savedAddress = this.familyItem.getAddress();
            if(savedAddress != null) {
                address = savedAddress;
            }
        }
        List<SignUpFieldsModel> addressFields = this.fields;
        if(addressFields != null) {
            // Row 7, the address, also optional.
            addressFields.add(new SignUpFieldsModel(this.getString(2131887181), "EditText", address, "", ""));
        }
        List<SignUpFieldsModel> footerFields = this.fields;
        if(footerFields != null) {
            // Row 8 is the footer: its empty contentType maps to FOOTER_TYPE.
            footerFields.add(new SignUpFieldsModel("", "", "", "", ""));
        }
        ((RecyclerView)this.findViewById(R.id.rvAddFamily)).setAdapter(new AddFamilyAdapter(this.fields));
    }

    /**
     * Starts the load chain; the form appears only after both dictionary requests succeed.
     */
    private final void initViews() {
        this.getFamilyItemTypes();
    }

    /**
     * Posts the model. A 200 response opens the local dialog whose OK closes the screen, while
     * errors show a dialog and leave the form open for another try.
     */
    final void saveFamilyItem(FamilyModel familyItem, Context context) {
        RemoteDataSource.Companion.buildApi(Api.class).saveFamilyItem(AuthToken.Companion.getAuthHeaderLoggedIn(context, true), familyItem).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Same failure handling as the loads, but dialogs use the passed context.
                if(!FamilyActivity.this.isFinishing()) {
                    if(ConnectionUtilKt.isOnline(FamilyActivity.this)) {
                        String title = FamilyActivity.this.getString(R.string.Attention);
                        String message = t.getMessage() != null ? t.getMessage() : FamilyActivity.this.getString(R.string.s_error_try_later);
                        AlertDialog.Companion.createOneButtonAlertDialog(title, message, context);
                        return;
                    }
                    String title = FamilyActivity.this.getString(R.string.Attention);
                    String networkError = FamilyActivity.this.getString(R.string.s_network_error);
                    AlertDialog.Companion.createOneButtonAlertDialog(title, networkError, context);
                }
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200) {
                    if(!FamilyActivity.this.isFinishing()) {
                        String title = FamilyActivity.this.getString(R.string.Attention);
                        String saveMessage = FamilyActivity.this.getString(R.string.s_save_message);
                        FamilyActivity.this.createOneButtonAlertDialog(title, saveMessage, context);
                    }
                }
                else {
                    try {
                        ResponseBody errorBody = response.errorBody();
                        // Parses the error body as JSON and shows its "message"; any parse failure
                        // falls to the catch.
                        JSONObject jObjError = new JSONObject(errorBody.string());
                        if(!FamilyActivity.this.isFinishing()) {
                            String title = FamilyActivity.this.getString(R.string.Attention);
                            String message = jObjError.getString("message");
                            AlertDialog.Companion.createOneButtonAlertDialog(title, message, context);
                        }
                    }
                    catch(Exception e) {
                        if(!FamilyActivity.this.isFinishing()) {
                            String title = FamilyActivity.this.getString(R.string.Attention);
                            String localizedMessage = e.getLocalizedMessage();
                            if(localizedMessage == null) {
                                localizedMessage = FamilyActivity.this.getString(R.string.s_error_try_later);
                            }
                            AlertDialog.Companion.createOneButtonAlertDialog(title, localizedMessage, context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a date picker that starts on today and cannot go past now. On a pick it fills both the
     * shown row text and the API birthDate, then rebinds. Example: picking 5 March 2001 gives
     * "05.03.2001" in the row and "2001-03-05T00:00:00" in birthDate.
     */
    public final void showDateTimePicker(int position) {
        Calendar initialCalendar = Calendar.getInstance();
        Calendar pickedCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            // The picker's month is zero-based, the same as Calendar.set, so it is passed on
            // unchanged.
            pickedCalendar.set(year, month, dayOfMonth);
            DateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Writes straight into the row and clears its flag, so the rebind below shows the date
            // with no error label.
            this.fields.get(position).text = displayFormat.format(pickedCalendar.getTime());
            this.fields.get(position).validated = "";
            this.birthDate = apiFormat.format(pickedCalendar.getTime()) + "T00:00:00";
            RecyclerView.Adapter<?> adapter = ((RecyclerView)this.findViewById(R.id.rvAddFamily)).getAdapter();
            adapter.notifyDataSetChanged();
        }, initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH), initialCalendar.get(Calendar.DAY_OF_MONTH));
        // Caps the date at the current moment, so no future date can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().getTouchables().get(0).performClick();
        datePickerDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets the window draw behind the system bars; it is called before super.onCreate.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        super.onCreate(savedInstanceState);
        this.setContentView(2131492908);
        this.setSupportActionBar(this.findViewById(2131297235));
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // Sets the default title; edit mode replaces it below.
            this.setTitle(this.getString(2131886404));
        }
        // With no extras at all, mode stays "" and accountId stays 0, which builds a blank add
        // form.
        if(this.getIntent().getExtras() != null) {
            Intent intent = this.getIntent();
            Bundle extras;
            String accountIdExtra;
            if(intent != null && (extras = intent.getExtras()) != null && (accountIdExtra = extras.getString("accountId")) != null) {
                // parseInt throws on a value that is not a whole number.
                this.accountId = Integer.parseInt(accountIdExtra);
            }
            else {
                this.accountId = null;
            }
            Intent modeIntent = this.getIntent();
            String modeExtra = null;
            if(modeIntent != null) {
                Bundle modeExtras = modeIntent.getExtras();
                if(modeExtras != null) {
                    modeExtra = modeExtras.getString("mode");
                }
            }
            // Throws when extras exist but carry no "mode" string.
            this.mode = Objects.requireNonNull(modeExtra);
            if(Objects.equals(modeExtra, "edit")) {
                String familyItemJson = null;
                Intent itemIntent = this.getIntent();
                if(itemIntent != null) {
                    Bundle itemExtras = itemIntent.getExtras();
                    if(itemExtras != null) {
                        familyItemJson = itemExtras.getString("familyItem");
                    }
                }
                // Parses the passed JSON into the item that prefills the rows.
                FamilyModel familyModel = new Gson().fromJson(familyItemJson, FamilyModel.class);
                this.familyItem = familyModel;
                String itemBirthDate = familyModel.getBirthDate();
                if(itemBirthDate == null) {
                    itemBirthDate = "";
                }
                this.birthDate = itemBirthDate;
                // Save then updates the parsed object itself.
                this.familyItemData = familyModel;
                this.setTitle("Редактировать");
            }
        }
        // Runs last, because initRegistrationFields later reads mode and familyItem set above.
        this.initViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the screen without saving.
        this.finish();
        return true;
    }
}
