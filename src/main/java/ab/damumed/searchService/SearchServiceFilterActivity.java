/*
 * Lets the user choose a sort order, a delivery type, a price range, an address and a
 * whole-country flag, and returns the choices to the calling screen as result extras. onCreate
 * reads the current choices from intent extras and then calls initViews. initViews starts location
 * updates once permission is held, fills the input fields, and builds the two option lists.
 * Location callbacks overwrite the shared latitude and longitude fields, and the apply listener
 * later sends these back. The apply listener turns the checked rows into an Order and the extras,
 * then finishes with RESULT_OK.
 */
package ab.damumed.searchService;

import ab.damumed.BaseActivity;

import ab.damumed.R;
import ab.damumed.model.healthPassport.ChainTypeModel;
import ab.damumed.model.members.Order;
import ab.damumed.utils.AlertDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

/**
 * Listens for location itself, so the latitude and longitude fields always hold the last fix or
 * the values that came in with the intent.
 */
public final class SearchServiceFilterActivity extends BaseActivity implements LocationListener {

    /**
     * Rows of the delivery list. Row 0 is a header without a name, so option k sits at row k + 1.
     */
    public final List<ChainTypeModel> deliveryFilterTypes;
    public Order order;
    /**
     * Zero-based delivery options from the caller. Only the first entry is used when the list is
     * built.
     */
    public int[] deliveryFilteredTypes;
    /**
     * Coordinates are kept as strings because they travel through the intent extras as strings.
     */
    public String latitude;
    public String longitude;
    /**
     * Boxed so that null can mean the price was not parsed. A value of zero or less is not shown
     * in the field.
     */
    public Double priceFrom;
    public Double priceTo;
    public String address;
    /**
     * Comes from the "isAllCountry" extra. On apply, the checkbox state is sent back rather than
     * this field.
     */
    public boolean allCountry;
    public LocationManager locationManager;
    /**
     * Set only once location permission is held. onResume checks it before it requests updates
     * again.
     */
    public boolean locationEnabled;
    /**
     * Holds views already found by getCachedView, so later lookups skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Rows of the sort list: header at 0, then by name, price ascending, price descending, and
     * "near" only when location is enabled.
     */
    public List<ChainTypeModel> filterTypes=new ArrayList<>();

    public SearchServiceFilterActivity() {
        super();
        this.deliveryFilterTypes = new ArrayList<ChainTypeModel>();
    }


    /**
     * Rebuilds the sort rows and ticks the one that matches the incoming Order. If the order is
     * null, nothing is ticked. The new list is assigned to filterTypes, which the apply listener
     * and clearFilters read.
     */
    public final void setupSortTypes() {
        filterTypes=new ArrayList<>();
        // Header row for the caption. It gets no name, and the adapter draws it from its caption
        // instead.
        ChainTypeModel idType=new ChainTypeModel();
        this.filterTypes.add(idType);

        ChainTypeModel nameType=new ChainTypeModel();
        nameType.setName(getString(R.string.s_by_name));
        this.filterTypes.add(nameType);

        ChainTypeModel priceAscType=new ChainTypeModel();
        priceAscType.setName(getString(R.string.s_price_asc));
        this.filterTypes.add(priceAscType);

        ChainTypeModel priceDescType=new ChainTypeModel();
        priceDescType.setName(getString(R.string.s_price_desc));
        this.filterTypes.add(priceDescType);


        // The "near" row is added only with location enabled, so index 4 may be missing.
        if (this.locationEnabled) {
            ChainTypeModel nearType=new ChainTypeModel();
            nearType.setName(getString(R.string.s_near));
            this.filterTypes.add(nearType);
        }


        // Mapping: orderType 1 ticks row 1. orderType 2 with direction 1 ticks row 2, and with any
        // other direction it ticks row 3. orderType 3 ticks row 4, but only if that row exists.
        if (this.order !=null) {
            boolean byName = this.order !=null && this.order.getOrderType() != null && this.order.getOrderType().intValue() == 1;
            if (byName) {
                this.filterTypes.get(1).setChecked(true);
            } else {
                boolean byAscPrice = this.order !=null && this.order.getOrderType() != null && this.order.getOrderType().intValue() == 2;
                if (byAscPrice) {
                    if (this.order !=null && this.order.getDirection() != null && this.order.getDirection().intValue() == 1) {
                        this.filterTypes.get(2).setChecked(true);
                    }
                    else{
                        this.filterTypes.get(3).setChecked(true);
                    }
                }
                else{
                    boolean byDistance = this.order !=null && this.order.getOrderType() != null && this.order.getOrderType().intValue() == 3;
                    // The size check stops an out-of-range get when permission was refused and the
                    // "near" row was left out.
                    if (byDistance && this.filterTypes.size() > 4) {
                        this.filterTypes.get(4).setChecked(true);
                    }
                }
            }
        }


        ((RecyclerView) getCachedView(R.id.recyclerSortTypes)).setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares this list, so the checks it makes are read later by the apply
        // listener.
        RecyclerView sortTypesRecycler=(RecyclerView) getCachedView(R.id.recyclerSortTypes);
        sortTypesRecycler.setAdapter(new FilterAdapter(filterTypes, getString(R.string.s_select_sort_type)));
    }

    /**
     * Rebuilds the three delivery rows: header, in clinic, and at home. It then ticks the row
     * named by the first incoming delivery type.
     */
    public final void setupDeliveryTypes() {
        // initViews runs again once the location permission is granted
        this.deliveryFilterTypes.clear();
        ChainTypeModel inClinicType=new ChainTypeModel();
        this.deliveryFilterTypes.add(inClinicType);

        ChainTypeModel noDeliveryType=new ChainTypeModel();
        noDeliveryType.setName(getString(R.string.s_in_clinic));
        this.deliveryFilterTypes.add(noDeliveryType);

        ChainTypeModel deliveryType=new ChainTypeModel();
        deliveryType.setName(getString(R.string.s_on_home));
        this.deliveryFilterTypes.add(deliveryType);


        // Example: incoming {1} ticks row 2, "at home". An index of 2 or more, or one below -1,
        // would be outside the three rows.
        int[] selectedTypes = this.deliveryFilteredTypes;
        if (selectedTypes != null && selectedTypes.length != 0) {
            // the first row of the list is the header
            this.deliveryFilterTypes.get(selectedTypes[0] + 1).setChecked(true);
        }


        ((RecyclerView) getCachedView(R.id.recyclerDeliveryTypes)).setLayoutManager(new LinearLayoutManager(this));
        RecyclerView deliveryTypesRecycler=(RecyclerView) getCachedView(R.id.recyclerDeliveryTypes);
        deliveryTypesRecycler.setAdapter(new FilterAdapter(deliveryFilterTypes, getString(R.string.s_delivery)));
    }

    /**
     * Sets up location, fills the fields from the current values, wires the apply button, and
     * builds both lists. The permission result can make it run a second time.
     */
    public final void initViews() {
        // Both permissions must be granted before updates start. Only fine location is requested,
        // and request code 8 is matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 8);
        }
        else{
            this.locationEnabled=true;
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            this.locationManager = locationManager;
            // Only a provider that is enabled right now counts here. GPS is then taken if the
            // device has it at all, even when it is switched off.
            Boolean hasNetwork = locationManager != null ? locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) : null;
            if (hasNetwork) {
                if (locationManager != null) {
                    // The network provider is preferred, and gps is used only when the network
                    // provider is missing or off. A minimum time and distance of 0 asks for every
                    // update.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);
                }
            } else {
                // This list holds every provider on the device, enabled or not.
                List<String> providers = locationManager != null ? locationManager.getAllProviders() : null;
                Boolean hasGps = providers != null ? providers.contains(LocationManager.GPS_PROVIDER) : null;
                if (hasGps) {
                    if (locationManager != null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, this);
                    }
                }
            }
        }

        ((CheckBox) getCachedView(R.id.checkBoxAllCountry)).setChecked(this.allCountry);
        // Prices show as whole numbers rounded from the stored double. For example, 1499.6 shows
        // as "1500". Zero or a missing value leaves the field empty.
        Double filterPriceFrom= this.priceFrom;
        if (filterPriceFrom != null) {
            if (filterPriceFrom.doubleValue() > 0.0d) {
                ((TextInputEditText) getCachedView(R.id.etPriceFrom)).setText(String.valueOf(MathKt.roundToLong(this.priceFrom.doubleValue())));
            }
        }
        Double filterPriceTo= this.priceTo;
        if (filterPriceTo != null) {
            if (filterPriceTo.doubleValue() > 0.0d) {
                ((TextInputEditText) getCachedView(R.id.etPriceTo)).setText(String.valueOf(MathKt.roundToLong(this.priceTo.doubleValue())));
            }
        }
        String filterAddress = this.address;
        if (filterAddress != null && filterAddress.length() > 0) {
            ((TextInputEditText) getCachedView(R.id.etAddress)).setText(this.address);
        }
        // setSafeOnClickListener takes a Kotlin function, which is why the listener extends Lambda
        // and implements Function1.
        AlertDialog.Companion.setSafeOnClickListener(getCachedView(R.id.btnApply), new ApplyClickListener());
        setupSortTypes();
        setupDeliveryTypes();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Sets up an action bar with an up arrow, then loads the current filter from the extras before
     * it builds the views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_service_filter);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2=getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.s_filter));

        // Without any extras, every field keeps its default: null, false or an empty list.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            String filteredTypesJson = intent != null && intent.getExtras() != null ? intent.getExtras().getString("filteredTypes") : null;

            Intent intent2 = getIntent();
            this.longitude = intent2 != null && intent2.getExtras() != null ? intent2.getExtras().getString("longitude") : null;
            Intent intent3 = getIntent();
            this.latitude = intent3 != null && intent3.getExtras() != null ? intent3.getExtras().getString("latitude") : null;
            Intent intent4 = getIntent();
            // Bundle.getDouble returns 0.0 for a missing key, so a missing price becomes 0.0
            // rather than null. initViews then leaves the field empty.
            this.priceFrom = intent4 != null && intent4.getExtras() != null ? Double.valueOf(intent4.getExtras().getDouble("priceFrom")) : null;
            Intent intent5 = getIntent();
            this.priceTo = intent5 != null && intent5.getExtras() != null ? Double.valueOf(intent5.getExtras().getDouble("priceTo")) : null;
            Intent intent6 = getIntent();
            this.address = intent6 != null && intent6.getExtras() != null ? intent6.getExtras().getString("address") : null;
            Intent intent7 = getIntent();
            this.allCountry = intent7 != null && intent7.getExtras() != null ? intent7.getExtras().getBoolean("isAllCountry") : false;
            // The sort order arrives as Order JSON. A missing extra gives a null string, and Gson
            // returns null for it.
            this.order = new Gson().fromJson(filteredTypesJson, Order.class);
            Intent intent8 = getIntent();
            this.deliveryFilteredTypes = intent8 != null && intent8.getExtras() != null ? intent8.getExtras().getIntArray("deliveryFilteredTypes") : null;
        }
        // Runs after the fields are loaded, because initViews reads them to fill the inputs and
        // tick the rows.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear_filter, menu);
        return true;
    }

    /**
     * Returns the view for an id and caches it on the first hit. A lookup that finds nothing is
     * not cached, so it is tried again next time.
     */
    public View getCachedView(int id) {
        View found;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null && (found = findViewById(id)) != null) {
            map.put(Integer.valueOf(id), found);
            view = found;
        }
        return view;
    }

    /**
     * Each fix replaces the coordinates that came with the intent. The values are written as
     * decimal strings.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.latitude = String.valueOf(Double.valueOf(location.getLatitude()));
        this.longitude = String.valueOf(Double.valueOf(location.getLongitude()));
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Only the clear-filter item is handled here. Any other item, including home, goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.action_clear_filter) {
            return super.onOptionsItemSelected(menuItem);
        }
        clearFilters();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            // Location updates stop while the screen is paused and start again in onResume.
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Starts updates again after onPause, choosing the provider the same way initViews does.
     * Nothing is requested before permission has set locationEnabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocationManager locationManager = this.locationManager;
        if (this.locationEnabled && locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);
            } else if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, this);
            }
        }
    }

    /**
     * Only code 8 with the first result granted counts. A refusal leaves location off, and the
     * lists built earlier stay as they are.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.locationEnabled = true;
            initViews();
        }
    }

    /**
     * Unticks every row in both lists, redraws the lists, empties the price and address fields,
     * and nulls both prices. The address field, the address value and the all-country flag keep
     * their values. An exception is printed and then ignored.
     */
    public final void clearFilters() {
        try {
            for (ChainTypeModel chainTypeModel : this.filterTypes) {
                chainTypeModel.setChecked(false);
            }
            for (ChainTypeModel chainTypeModel : this.deliveryFilterTypes) {
                chainTypeModel.setChecked(false);
            }
            RecyclerView.Adapter<?> adapter = ((RecyclerView) getCachedView(R.id.recyclerSortTypes)).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            RecyclerView.Adapter<?> adapter2 = ((RecyclerView) getCachedView(R.id.recyclerDeliveryTypes)).getAdapter();
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
            ((TextInputEditText) getCachedView(R.id.etPriceTo)).setText("");
            ((TextInputEditText) getCachedView(R.id.etPriceFrom)).setText("");
            this.priceTo = null;
            this.priceFrom = null;
            ((TextInputEditText) getCachedView(R.id.etAddress)).setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the apply button. It reads the activity's fields through the static accessors and
     * returns the chosen filter as result extras.
     */
    final class ApplyClickListener extends Lambda<Unit> implements Function1<View, Unit> {
        ApplyClickListener() {
            super(1);
        }
        @Override
        public Unit invoke(View view) {
            onClick(view);
            return Unit.INSTANCE;
        }

        /**
         * Gathers the indexes of the checked rows, builds the Order from the first sort index, and
         * checks that "near" has coordinates. It then parses the inputs and finishes with the
         * result.
         */
        public final void onClick(View view) {
            SearchServiceFilterActivity activity = SearchServiceFilterActivity.this;
            ArrayList filteredTypesList = new ArrayList();
            List<Integer> deliveryFilteredTypesList=new ArrayList<>();
            // Starts from a fresh Order. If no sort row is ticked, this empty Order is what gets
            // sent.
            setOrder(activity, new Order());
            int size = getFilterTypes(activity).size();
            for (int i = 0; i < size; i++) {
                if (getFilterTypes(activity).get(i).getChecked() != null) {
                    Boolean checked = getFilterTypes(activity).get(i).getChecked();
                    if (checked.booleanValue()) {
                        filteredTypesList.add(Integer.valueOf(i));
                    }
                }
            }
            // Delivery rows are turned back into zero-based options by subtracting the header. For
            // example, row 2 becomes 1, the same value setupDeliveryTypes reads.
            int deliverySize = getDeliveryFilterTypes(activity).size();
            for (int i = 0; i < deliverySize; i++) {
                if (getDeliveryFilterTypes(activity).get(i).getChecked() != null) {
                    Boolean checked = getDeliveryFilterTypes(activity).get(i).getChecked();
                    if (checked.booleanValue()) {
                        // the first row of the list is the header
                        deliveryFilteredTypesList.add(Integer.valueOf(i-1));
                    }
                }
            }

            // The XOR with true negates the check, so this branch runs when at least one sort row
            // is ticked. Only the first ticked index decides the order.
            if (filteredTypesList.isEmpty() ^ true) {
                if (((Number) filteredTypesList.get(0)).intValue() == 1) {
                    // "By name" sends a null Order, which Gson writes as null.
                    setOrder(activity, null);
                } else if (((Number) filteredTypesList.get(0)).intValue() == 2) {
                    Order order=getOrder(activity);
                    if(order!=null) {
                        order.setOrderType(2);
                    }
                    Order order2=getOrder(activity);
                    if(order2!=null) {
                        order2.setDirection(1);
                    }
                } else {
                    if (((Number) filteredTypesList.get(0)).intValue() == 3) {
                        Order order=getOrder(activity);
                        if(order!=null) {
                            order.setOrderType(2);
                        }
                        Order order2=getOrder(activity);
                        if(order2!=null) {
                            order2.setDirection(2);
                        }
                    }
                    else if (((Number) filteredTypesList.get(0)).intValue() == 4) {
                        Order order = getOrder(activity);
                        if (order != null) {
                            order.setOrderType(3);
                        }
                        Order order2 = getOrder(activity);
                        if (order2 != null) {
                            order2.setDirection(1);
                        }
                    }
                }
            }
            // "Near" needs coordinates from the intent or from a fix. Without them, a toast is
            // shown and the screen stays open, with nothing returned.
            if (!filteredTypesList.isEmpty() && ((Number) filteredTypesList.get(0)).intValue() == 4 && (getLatitude(activity) == null || getLongitude(activity) == null)) {
                Toast.makeText(activity, activity.getString(R.string.s_data_of_location), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Empty or non-numeric text throws inside parseDouble, and the catch stores null.
                // The extra for it later becomes 0.0.
                setPriceFrom(activity, Double.parseDouble(String.valueOf(((TextInputEditText) activity.getCachedView(R.id.etPriceFrom)).getText())));
            } catch (Exception e) {
                setPriceFrom(activity, null);
            }
            try {
                // Unlike the lower price, a failed parse here stores -1.0. For example, an empty
                // field sends priceTo -1.0.
                setPriceTo(activity, Double.parseDouble(String.valueOf(((TextInputEditText) activity.getCachedView(R.id.etPriceTo)).getText())));
            } catch (Exception e) {
                setPriceTo(activity, -1.0);
            }
            try {
                setAddress(activity, String.valueOf((((TextInputEditText) activity.getCachedView(R.id.etAddress)).getText())));
            } catch (Exception e) {
                setAddress(activity, null);
            }
            Gson gson=new Gson();

            Intent intent=new Intent();
            // Sends the Order as JSON under the same key that onCreate reads, so the caller can
            // pass it straight back.
            intent.putExtra("filteredTypes", gson.toJson(getOrder(activity)));
            intent.putExtra("deliveryFilteredTypes", CollectionsKt.toIntArray(deliveryFilteredTypesList));
            intent.putExtra("longitude", getLongitude(activity));
            intent.putExtra("latitude", getLatitude(activity));
            Double priceFrom = getPriceFrom(activity);
            intent.putExtra("priceFrom", priceFrom != null ? priceFrom.doubleValue() : 0.0d);
            intent.putExtra("address", getAddress(activity));
            intent.putExtra("isAllCountry", ((CheckBox) activity.getCachedView(R.id.checkBoxAllCountry)).isChecked());

            // priceTo is written only when it has a value. The lower price always goes out, with
            // 0.0 standing for none.
            if (getPriceTo(activity) != null) {
                Double priceTo = getPriceTo(activity);
                intent.putExtra("priceTo", priceTo.doubleValue());
            }
            // Sends the result to the caller and closes the screen.
            activity.setResult(RESULT_OK,intent);
            activity.finish();
        }
    }

    /**
     * Shows a caption header at position 0 and a checkbox for each later row. At most one row
     * stays ticked.
     */
    public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Never assigned, so it keeps the int default of 0. That makes it different from
         * headerViewType, which is 1.
         */
        public int checkableViewType;
        public final String caption;
        public final int headerViewType;
        public final List<ChainTypeModel> viewData;

        public FilterAdapter(List<? extends ChainTypeModel> mViewData, String caption) {
            this.viewData=(List<ChainTypeModel>)mViewData;
            this.caption = caption;
            this.headerViewType = 1;
        }

        // keeps a single item of the list checked
        public final void onItemCheckedChanged(int position, CompoundButton compoundButton, boolean isChecked) {
            // Unticks every other row, the header included, then sets this row to the new state.
            // Unticking the current row leaves none ticked.
            int size = this.viewData.size();
            for (int i = 0; i < size; i++) {
                if (i != position) {
                    this.viewData.get(i).setChecked(false);
                }
            }
            this.viewData.get(position).setChecked(isChecked);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on position, so a list of size n shows one header and n -
            // 1 checkboxes.
            return position == 0 ? this.headerViewType : this.checkableViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The listener is cleared before setChecked. Otherwise, binding a recycled view would
            // fire the old row's callback and change another item's state.
            if (getItemViewType(position) == this.checkableViewType) {
                ((CheckBox) holder.itemView.findViewById(R.id.cbChainType)).setText(this.viewData.get(position).getName());
                ((CheckBox) holder.itemView.findViewById(R.id.cbChainType)).setOnCheckedChangeListener(null);
                ((CheckBox) holder.itemView.findViewById(R.id.cbChainType)).setChecked(this.viewData.get(position).getChecked() != null ? this.viewData.get(position).getChecked().booleanValue() : false);
                ((CheckBox) holder.itemView.findViewById(R.id.cbChainType)).setOnCheckedChangeListener((compoundButton,isChecked) -> onItemCheckedChanged(position,compoundButton,isChecked));
                return;
            }
            ((TextView) holder.itemView.findViewById(R.id.tvCaption)).setText(this.caption);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The view type chooses which layout is inflated: a caption header or a checkbox row.
            return viewType == this.checkableViewType ? new ChainTypeViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup) : new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }

        @Override
        public int getItemCount() {
            return this.viewData.size();
        }
    }

    /**
     * Holds a single inflated caption view. The adapter sets its text through the tvCaption id.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.events_filter_header_item, viewGroup, false));
        }
    }

    /**
     * Holds a single inflated checkbox row. The adapter binds it through the cbChainType id.
     */
    public final class ChainTypeViewHolder extends RecyclerView.ViewHolder {
        public ChainTypeViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.chain_type_item, viewGroup, false));
        }
    }

    /**
     * Static accessors give the apply listener read and write access to the activity's fields.
     */
    public static final List<ChainTypeModel> getFilterTypes(SearchServiceFilterActivity activity) {
        return activity.filterTypes;
    }


    public static final Order getOrder(SearchServiceFilterActivity activity) {
        return activity.order;
    }

    public static final void setOrder(SearchServiceFilterActivity activity, Order order) {
        activity.order = order;
    }


    public static final List<ChainTypeModel> getDeliveryFilterTypes(SearchServiceFilterActivity activity) {
        return activity.deliveryFilterTypes;
    }


    public static final String getLongitude(SearchServiceFilterActivity activity) {
        return activity.longitude;
    }

    public static final String getLatitude(SearchServiceFilterActivity activity) {
        return activity.latitude;
    }

    public static final Double getPriceFrom(SearchServiceFilterActivity activity) {
        return activity.priceFrom;
    }

    public static final void setPriceFrom(SearchServiceFilterActivity activity, Double priceFrom) {
        activity.priceFrom = priceFrom;
    }

    public static final Double getPriceTo(SearchServiceFilterActivity activity) {
        return activity.priceTo;
    }

    public static final void setPriceTo(SearchServiceFilterActivity activity, Double priceTo) {
        activity.priceTo = priceTo;
    }

    public static final String getAddress(SearchServiceFilterActivity activity) {
        return activity.address;
    }

    public static final void setAddress(SearchServiceFilterActivity activity, String address) {
        activity.address = address;
    }
}
