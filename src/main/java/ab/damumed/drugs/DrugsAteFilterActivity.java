/*
 * A filter screen for a drug search holds a name, an address and an all-country checkbox. onCreate
 * inflates the layout, reads any starting values from the launching intent into address,
 * searchValue and isAllCountry, then calls initViews to copy them into the views. The apply button
 * reads the views back, puts them into a result intent under the same three keys and finishes with
 * RESULT_OK, so a caller can send the extras again on the next launch. A menu item clears the form
 * in place. Up navigation finishes without setting a result.
 */
package ab.damumed.drugs;

import ab.damumed.BaseActivity;
import ab.damumed.databinding.ActivityDrugsAteFilterBinding;
import ab.damumed.utils.AlertDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DrugsAteFilterActivity extends BaseActivity {
   /**
    * This is set in onCreate before initViews runs. Every method that reads it checks for null
    * first, so a call before onCreate would throw an uninitialized-property exception.
    */
   private ActivityDrugsAteFilterBinding binding;
   /**
    * This is null when the launching intent had no address extra, or when reading etAddress failed
    * on apply.
    */
   private String address;
   /**
    * This defaults to false and becomes true only from the intent extra. apply sends the checkbox
    * state directly instead of this field.
    */
   private boolean isAllCountry;
   private String searchValue;

   /**
    * Empties both text fields, the stored strings and the checkbox, but sends no result. The
    * caller sees the cleared values only if apply is pressed afterwards.
    */
   private final void clearFilter() {
      String emptyText = "";

      try {
         ActivityDrugsAteFilterBinding current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.etName.setText(emptyText);
         this.searchValue = emptyText;
         this.address = emptyText;
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.etAddress.setText(emptyText);
         this.isAllCountry = false;
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.cbAllOver.setChecked(this.isAllCountry);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * This must run after binding is set and the extras are read, because it pushes the stored
    * values into the views.
    */
   private final void initViews() {
      ActivityDrugsAteFilterBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.cbAllOver.setChecked(this.isAllCountry);
      // Only non-empty strings are copied. A null or "" value leaves the field as inflated. For
      // example, launching with searchValue "aspirin" and no address key fills etName and leaves
      // etAddress untouched.
      if (this.address != null) {
         CharSequence addressText = this.address;
         Intrinsics.checkNotNull(addressText);
         if (addressText.length() != 0) {
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            current.etAddress.setText(this.address);
         }
      }

      if (this.searchValue != null) {
         CharSequence searchText = this.searchValue;
         Intrinsics.checkNotNull(searchText);
         if (searchText.length() != 0) {
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            current.etName.setText(this.searchValue);
         }
      }

      ActivityDrugsAteFilterBinding applyBinding = this.binding;
      if (applyBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         applyBinding = null;
      }

      // Returns the entered filter values to the calling screen.
      AlertDialog.Companion.setSafeOnClickListener(applyBinding.btnApply, new Function1<View, Unit>() {
         @Override
         public Unit invoke(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // A fresh intent is built on every click, so the result holds only the three extras
            // set below.
            Intent result = new Intent();

            String value;
            try {
               ActivityDrugsAteFilterBinding addressBinding = DrugsAteFilterActivity.this.binding;
               if (addressBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  addressBinding = null;
               }

               value = addressBinding.etAddress.getText().toString();
            } catch (Exception e) {
               value = null;
            }

            DrugsAteFilterActivity.this.address = value;

            try {
               ActivityDrugsAteFilterBinding nameBinding = DrugsAteFilterActivity.this.binding;
               if (nameBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  nameBinding = null;
               }

               value = nameBinding.etName.getText().toString();
            } catch (Exception e) {
               value = null;
            }

            // The checkbox is read straight from the view for the result, and isAllCountry is left
            // unchanged.
            DrugsAteFilterActivity.this.searchValue = value;
            ActivityDrugsAteFilterBinding checkBinding = DrugsAteFilterActivity.this.binding;
            if (checkBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               checkBinding = null;
            }

            result.putExtra("isAllCountry", checkBinding.cbAllOver.isChecked());
            result.putExtra("address", DrugsAteFilterActivity.this.address);
            result.putExtra("searchValue", DrugsAteFilterActivity.this.searchValue);
            // finish follows at once, so the caller receives these extras.
            DrugsAteFilterActivity.this.setResult(RESULT_OK, result);
            DrugsAteFilterActivity.this.finish();
            return Unit.INSTANCE;
         }
      });
   }

   @Override
   public void onCreate(Bundle bundle) {
      // Turning off decor fitting before super.onCreate lets the content lay out behind the system
      // bars.
      WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
      super.onCreate(bundle);
      ActivityDrugsAteFilterBinding inflated = ActivityDrugsAteFilterBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      this.setContentView(inflated.getRoot());
      // The toolbar is looked up by a numeric resource id and then installed as the action bar, so
      // the home and up settings below have something to act on.
      this.setSupportActionBar(this.findViewById(2131297235));
      ActionBar actionBar = this.getSupportActionBar();
      boolean allCountry = false;
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayShowHomeEnabled(true);
      }

      this.setTitle(this.getString(2131886799));
      // Extras are read only when present. getBoolean gives false and getString gives null for
      // absent keys, which is the same state as a launch without extras.
      if (this.getIntent().getExtras() != null) {
         Intent intent = this.getIntent();
         if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
               allCountry = extras.getBoolean("isAllCountry");
            }
         }

         this.isAllCountry = allCountry;
         String addressExtra = null;
         intent = this.getIntent();
         if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
               addressExtra = extras.getString("address");
            }
         }

         this.address = addressExtra;
         String searchExtra = null;
         intent = this.getIntent();
         if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
               searchExtra = extras.getString("searchValue");
            }
         }

         this.searchValue = searchExtra;
      }

      // This is called last, so the values read from the intent above are already in place.
      this.initViews();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      MenuInflater menuInflater = this.getMenuInflater();
      Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
      // The menu resource is referenced by a numeric id, and returning true makes the menu shown.
      menuInflater.inflate(2131623943, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Only this item id clears the filter and consumes the event. Every other item goes to the
      // base class.
      if (item.getItemId() == 2131296320) {
         this.clearFilter();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Finishing without setResult means the caller gets RESULT_CANCELED and no filter extras.
    */
   @Override
   public boolean onSupportNavigateUp() {
      this.finish();
      return true;
   }
}
