/*
 * Shows a screen where the user picks one sort option and sets price, address and the isAllCountry
 * and opened flags, then hands them back to the calling activity as result extras. onCreate reads
 * the earlier values from the launching intent, and initViews fills the widgets from them, starts
 * location updates when permission is held and builds the sort list through initMembersRV. The
 * sort rows live in filterTypes, which the adapter edits in place and the apply listener reads
 * back by index to build an Order, sent as JSON. Location fixes from onLocationChanged fill
 * latitude and longitude, which the distance sort needs; updates stop in onPause and start again
 * in onResume.
 */
package ab.damumed.drugs;

import ab.damumed.BaseActivity;
import ab.damumed.R;
import ab.damumed.databinding.ActivityDrugsFilterBinding;
import ab.damumed.databinding.ChainTypeItemBinding;
import ab.damumed.databinding.EventsFilterHeaderItemBinding;
import ab.damumed.model.healthPassport.ChainTypeModel;
import ab.damumed.model.members.Order;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.UtilsKt;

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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

/**
 * Acts as its own LocationListener, so every fix from requestLocationUpdates lands in
 * onLocationChanged; only that callback does any work.
 */
public final class DrugsFilterActivity extends BaseActivity implements LocationListener {
    /**
     * Comes from the intent, is shown only when non-empty, and is replaced by the address field's
     * text on apply.
     */
    private String address;
    private ActivityDrugsFilterBinding binding;
    private boolean granted;
    /**
     * Decimal strings, set from intent extras or from the latest fix; both must be non-null before
     * the distance sort can be applied.
     */
    private String latitude;
    private LocationManager locationManager;
    private String longitude;
    private Boolean opened;
    /**
     * Read from the intent, where a missing extra gives 0.0; shown rounded only when above zero,
     * and parsed again from the text fields on apply.
     */
    private Double priceFrom;
    private Double priceTo;
    private boolean isAllCountry;
    /**
     * One list shared by initMembersRV, the adapter, the apply listener and clearFilter; index 0
     * is the header and indexes 1 to 4 are sort options.
     */
    private List<ChainTypeModel> filterTypes = new ArrayList<>();
    /**
     * Sort choice parsed from the intent JSON; initMembersRV checks the matching row from it, and
     * apply replaces it.
     */
    private Order order;

    public final class OrdersHeaderViewHolder extends RecyclerView.ViewHolder {
        private final EventsFilterHeaderItemBinding binding;

        public OrdersHeaderViewHolder(EventsFilterHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final EventsFilterHeaderItemBinding getBinding() {
            return this.binding;
        }
    }

    public final class OrdersFilterViewHolder extends RecyclerView.ViewHolder {
        private final ChainTypeItemBinding binding;

        public OrdersFilterViewHolder(ChainTypeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ChainTypeItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Holds the same list instance it is given, so checks made here are what the apply listener
     * later reads from filterTypes.
     */
    public final class OrdersFilterAdapter extends RecyclerView.Adapter {
        private final String caption;
        /**
         * Left at its default 0, which keeps it distinct from headerType 1.
         */
        private int contentType;
        private final List<ChainTypeModel> mViewData;
        private final int headerType = 1;

        public OrdersFilterAdapter(List<? extends ChainTypeModel> list, String caption) {
            this.mViewData = (List<ChainTypeModel>) list;
            this.caption = caption;
        }

        public int getItemCount() {
            return this.mViewData.size();
        }

        public int getItemViewType(int position) {
            // Only the first position is the header; for example position 0 gives 1 and position 3
            // gives 0.
            return position == 0 ? headerType : contentType;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == contentType) {
                OrdersFilterViewHolder ordersFilterViewHolder = (OrdersFilterViewHolder) holder;
                ordersFilterViewHolder.getBinding().cbChainType.setText(this.mViewData.get(position).getName());
                // The old listener is removed first so that setChecked on a recycled view does not
                // fire a listener bound to another position.
                ordersFilterViewHolder.getBinding().cbChainType.setOnCheckedChangeListener(null);
                boolean rowChecked = false;
                if (this.mViewData.get(position).getChecked() != null) {
                    Boolean checked = this.mViewData.get(position).getChecked();
                    if (checked.booleanValue()) {
                        rowChecked = true;
                    }
                }
                ordersFilterViewHolder.getBinding().cbChainType.setChecked(rowChecked);
                // Single choice: checking one row clears all the others
                ordersFilterViewHolder.getBinding().cbChainType.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    int count = this.mViewData.size();
                    for (int i = 0; i < count; i++) {
                        if (i != position) {
                            this.mViewData.get(i).setChecked(Boolean.FALSE);
                        }
                    }
                    // Unchecking the checked row leaves no row checked, which apply treats as no
                    // sort selected.
                    this.mViewData.get(position).setChecked(isChecked);
                    // Rebinds every row so the rows cleared above appear unchecked.
                    notifyDataSetChanged();
                });
                return;
            }
            ((OrdersHeaderViewHolder) holder).getBinding().txtValue.setText(this.caption);
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Any type other than contentType, namely 1 for position 0, gets the header layout.
            if (viewType == contentType) {
                holder = new OrdersFilterViewHolder(ChainTypeItemBinding.inflate(inflater, parent, false));
            } else {
                holder = new OrdersHeaderViewHolder(EventsFilterHeaderItemBinding.inflate(inflater, parent, false));
            }
            return holder;
        }
    }

    /**
     * Rebuilds filterTypes from scratch, so calling it again drops any checks made by the user and
     * restores them from order.
     */
    private final void initMembersRV() {
        filterTypes = new ArrayList();
        // Header row, shows the caption
        ChainTypeModel headerRow = new ChainTypeModel();
        // The header row gets no name; the adapter shows the caption for position 0 instead.
        filterTypes.add(headerRow);

        ChainTypeModel byNameRow = new ChainTypeModel();
        byNameRow.setName(getString(2131886486));
        filterTypes.add(byNameRow);

        ChainTypeModel priceAscRow = new ChainTypeModel();
        priceAscRow.setName(getString(2131887127));
        filterTypes.add(priceAscRow);

        ChainTypeModel priceDescRow = new ChainTypeModel();
        priceDescRow.setName(getString(2131887129));
        filterTypes.add(priceDescRow);

        // The distance row is added only with location permission, so index 4 exists only when
        // granted is true.
        if (this.granted) {
            ChainTypeModel nearRow = new ChainTypeModel();
            nearRow.setName(getString(2131886948));
            filterTypes.add(nearRow);
        }

        // Example: orderType 2 with direction 2 checks row 3, and orderType 2 with direction 1
        // checks row 2; orderType 2 with a null direction also falls to row 3.
        Order order = this.order;
        if (order != null) {
            Integer type = order.getOrderType();
            if (type != null && type == 1) {
                filterTypes.get(1).setChecked(true);
            } else if (type != null && type == 2) {
                Integer direction = order.getDirection();
                if (direction != null && direction == 1) {
                    filterTypes.get(2).setChecked(true);
                } else {
                    filterTypes.get(3).setChecked(true);
                }
            } else if (type != null && type == 3 && filterTypes.size() > 4) {
                filterTypes.get(4).setChecked(true);
            }
        }

        binding.rvDrugsFilter.setLayoutManager(new LinearLayoutManager(this));
        // Passes the filterTypes instance itself, so the adapter and this activity share one list.
        binding.rvDrugsFilter.setAdapter(new OrdersFilterAdapter(filterTypes, getString(R.string.s_select_sort_type)));
    }
    /**
     * Must run after order, prices, address and flags are set, because it copies them into the
     * widgets; it also fixes granted before initMembersRV decides on the distance row.
     */
    private final void initViews() {
        Boolean isNetworkWorld = null;
        Boolean isGPSWorld = null;

        // Both fine and coarse permission must be held for updates to start.
        int permissionFirst = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionSecond = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if ((permissionFirst == PackageManager.PERMISSION_GRANTED)
                && (permissionSecond == PackageManager.PERMISSION_GRANTED)) {
            granted = true;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {
                // GPS is used only when the network provider is missing or disabled. A minimum
                // time of 0 and a distance of 0 deliver every fix.
                isNetworkWorld = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }

            if (isNetworkWorld) {
                if (locationManager != null) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this);
                }
            } else {
                if (locationManager != null) {
                    // getAllProviders lists providers whether or not they are enabled, so this
                    // checks only that a GPS provider exists.
                    isGPSWorld = locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
                }

                if (isGPSWorld) {
                    LocationManager locationManager = this.locationManager;
                    if (locationManager != null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this);
                    }
                }
            }
        } else {

            // Request code 8 is the one onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 8);
        }
        // The isAllCountry checkbox starts from the extra; the opened one is checked only when
        // opened is exactly TRUE.
        binding.cbAllOver.setChecked(isAllCountry);
        binding.cbOpened.setChecked(Boolean.TRUE.equals(this.opened));
        if (this.priceFrom != null) {
            if (this.priceFrom.doubleValue() > 0.0d) {
                // Shown rounded to a whole number, for example 12.6 gives "13" and 12.4 gives
                // "12".
                binding.etPriceFrom.setText(String.valueOf(MathKt.roundToInt(this.priceFrom.doubleValue())));
            }
        }
        if (this.priceTo != null) {
            if (this.priceTo.doubleValue() > 0.0d) {
                binding.etPriceTo.setText(String.valueOf(MathKt.roundToInt(this.priceTo.doubleValue())));
            }
        }
        if (this.address != null) {
            if (this.address.length() > 0) {
                binding.etAddress.setText(this.address);
            }
        }
        // Apply rebuilds the result from the rows and fields and closes the screen with RESULT_OK.
        AlertDialog.Companion.setSafeOnClickListener(binding.btnApply, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                UtilsKt.hideKeyboard(DrugsFilterActivity.this);
                // Collects the index of every checked row; with single choice in the adapter there
                // is at most one.
                List selectedTypes = new ArrayList();
                // Starts from a new Order, so with no row checked the result holds an Order on
                // which no setter was called.
                DrugsFilterActivity.this.order = new Order();
                int count = DrugsFilterActivity.this.filterTypes.size();
                for (int i = 0; i < count; i++) {
                    if (DrugsFilterActivity.this.filterTypes.get(i).getChecked() != null) {

                        Boolean checked = DrugsFilterActivity.this.filterTypes.get(i).getChecked();

                        if (checked.booleanValue()) {
                            selectedTypes.add(Integer.valueOf(i));
                        }
                    }
                }
                // Row 0 is the header; rows 1-4 are the sort options
                if (!selectedTypes.isEmpty()) {

                    // Only the first checked index decides the sort; row 1 clears order, rows 2
                    // and 3 give type 2 with direction 1 or 2, row 4 gives type 3.
                    if (((Number) selectedTypes.get(0)).intValue() == 1) {
                        // A null order is written by Gson as the JSON literal null, which onCreate
                        // reads back as a null order.
                        DrugsFilterActivity.this.order = null;
                    } else {
                        if (((Number) selectedTypes.get(0)).intValue() == 2) {
                            Order order = DrugsFilterActivity.this.order;
                            if (order != null) {
                                order.setOrderType(2);
                            }
                            Order order2 = DrugsFilterActivity.this.order;
                            if (order2 != null) {
                                order2.setDirection(1);
                            }
                        } else if (((Number) selectedTypes.get(0)).intValue() == 3) {
                            Order order3 = DrugsFilterActivity.this.order;
                            if (order3 != null) {
                                order3.setOrderType(2);
                            }
                            Order order4 = DrugsFilterActivity.this.order;
                            if (order4 != null) {
                                order4.setDirection(2);
                            }
                        } else if (((Number) selectedTypes.get(0)).intValue() == 4) {
                            Order order5 = DrugsFilterActivity.this.order;
                            if (order5 != null) {
                                order5.setOrderType(3);
                            }
                            Order order6 = DrugsFilterActivity.this.order;
                            if (order6 != null) {
                                order6.setDirection(1);
                            }
                        }
                    }
                }
                // Sorting by distance needs a known location
                if (!selectedTypes.isEmpty()) {

                    if (((Number) selectedTypes.get(0)).intValue() == 4) {
                        if (DrugsFilterActivity.this.latitude == null || DrugsFilterActivity.this.longitude == null) {
                            // Returning here leaves the screen open and sets no result until a
                            // location is known.
                            Toast.makeText(DrugsFilterActivity.this, DrugsFilterActivity.this.getString(2131886629), Toast.LENGTH_LONG).show();
                            return Unit.INSTANCE;
                        }
                    }
                }
                // Double.parseDouble throws on empty or non-numeric text. An empty field gives 0.0
                // here and -1.0 for priceTo, while "12.5" gives 12.5. The values from clearFilter
                // are not used, because both prices are read again from the text.
                try {
                    DrugsFilterActivity.this.priceFrom = Double.parseDouble(String.valueOf(DrugsFilterActivity.this.binding.etPriceFrom.getText()));
                } catch (Exception e) {
                    DrugsFilterActivity.this.priceFrom = Double.valueOf(0.0d);
                }
                try {
                    DrugsFilterActivity.this.priceTo = Double.parseDouble(String.valueOf(DrugsFilterActivity.this.binding.etPriceTo.getText()));
                } catch (Exception e) {
                    DrugsFilterActivity.this.priceTo = Double.valueOf(-1.0d);
                }
                try {
                    // Text is stored even when empty, so an empty field returns an empty address
                    // rather than null.
                    DrugsFilterActivity.this.address = String.valueOf(DrugsFilterActivity.this.binding.etAddress.getText());
                } catch (Exception e) {
                    DrugsFilterActivity.this.address = null;
                }
                Gson gson = new Gson();
                Intent intent = new Intent();
                // The same extra keys onCreate reads, so the caller can pass the result straight
                // back when it opens this screen again.
                intent.putExtra("filteredTypes", gson.toJson(DrugsFilterActivity.this.order));
                intent.putExtra("longitude", DrugsFilterActivity.this.longitude);
                intent.putExtra("latitude", DrugsFilterActivity.this.latitude);
                intent.putExtra("priceFrom", DrugsFilterActivity.this.priceFrom != null ? DrugsFilterActivity.this.priceFrom.doubleValue() : 1.0d);
                intent.putExtra("address", DrugsFilterActivity.this.address);
                // Both flags come from the checkboxes at apply time rather than from the fields.
                intent.putExtra("isAllCountry", DrugsFilterActivity.this.binding.cbAllOver.isChecked());
                intent.putExtra("opened", DrugsFilterActivity.this.binding.cbOpened.isChecked());
                if (DrugsFilterActivity.this.priceTo != null) {
                    intent.putExtra("priceTo", DrugsFilterActivity.this.priceTo.doubleValue());
                }
                // Navigating up finishes without a result, so the caller sees RESULT_CANCELED.
                DrugsFilterActivity.this.setResult(RESULT_OK, intent);
                DrugsFilterActivity.this.finish();
                return Unit.INSTANCE;
            }
        });
        initMembersRV();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is set on the window before the base onCreate runs.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        ActivityDrugsFilterBinding inflate = ActivityDrugsFilterBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(2131886799));
        // Missing keys fall back to Bundle defaults: getString gives null, getDouble 0.0 and
        // getBoolean false.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            String filteredTypes = intent != null ? intent.getExtras().getString("filteredTypes") : null;
            Intent intent2 = getIntent();
            this.longitude = intent2 != null ? intent2.getExtras().getString("longitude") : null;
            Intent intent3 = getIntent();
            this.latitude = intent3 != null ? intent3.getExtras().getString("latitude") : null;
            Intent intent4 = getIntent();
            this.priceFrom = intent4 != null ? Double.valueOf(intent4.getExtras().getDouble("priceFrom")) : null;
            Intent intent5 = getIntent();
            this.priceTo = intent5 != null ? Double.valueOf(intent5.getExtras().getDouble("priceTo")) : null;
            Intent intent6 = getIntent();
            this.address = intent6 != null ? intent6.getExtras().getString("address") : null;
            Intent intent7 = getIntent();
            this.isAllCountry = intent7 != null ? intent7.getExtras().getBoolean("isAllCountry") : false;
            Intent intent8 = getIntent();
            this.opened = intent8 != null ? Boolean.valueOf(intent8.getExtras().getBoolean("opened")) : null;
            // A missing filteredTypes string makes fromJson return null, which leaves no row
            // checked.
            this.order = new Gson().fromJson(filteredTypes, Order.class);
        }
        // Called last because initViews and initMembersRV read the fields set above.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items of this menu reach onOptionsItemSelected; returning true shows the menu.
        getMenuInflater().inflate(2131623943, menu);
        return true;
    }

    @Override
    public void onPause() {
        // Removing this listener stops the zero-interval updates while the screen is not in front.
        super.onPause();
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            // Updates stop when the screen is paused and start again in onResume.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onResume() {
        // Repeats the provider choice of initViews: network when enabled, otherwise GPS when that
        // provider exists; nothing starts without granted.
        super.onResume();
        LocationManager locationManager = this.locationManager;
        if (this.granted && locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this);
            } else if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this);
            }
        }
    }

    /**
     * Provider status changes are ignored; only fixes matter here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode != 8) {
            return;
        }
        // Running initViews again starts location updates, sets the apply listener again and
        // rebuilds the list with the distance row. Any row checked before that is replaced by the
        // choice stored in order.
        if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.granted = true;
            initViews();
        }
    }

    /**
     * Resets rows, price and address fields and the isAllCountry flag; the opened checkbox and the
     * order field are left as they are, and apply rebuilds order from the rows anyway.
     */
    private final void clearFilter() {
        try {
            for (ChainTypeModel chainTypeModel : this.filterTypes) {
                chainTypeModel.setChecked(Boolean.FALSE);
            }
            // The adapter shares filterTypes, so a data change notice is enough to redraw the
            // cleared rows.
            RecyclerView.Adapter adapter = binding.rvDrugsFilter.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            binding.etPriceTo.setText("");
            binding.etPriceFrom.setText("");
            this.priceFrom = null;
            this.priceTo = null;
            binding.etAddress.setText("");
            this.isAllCountry = false;
            binding.cbAllOver.setChecked(this.isAllCountry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing keeps the screen open; other items go to the base class.
        if (item.getItemId() == R.id.action_clear) {
            clearFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps only the latest fix as strings; these values are sent as extras on apply.
        this.latitude = String.valueOf(location.getLatitude());
        this.longitude = String.valueOf(location.getLongitude());
    }
}
