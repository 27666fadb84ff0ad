/*
 * Shows a bottom sheet that lists the account holder at row 0 and each family member after it, all
 * read from an AccountModel that Gson parses from the "AccountData" argument. Each row shows a
 * cached photo from saved_files in the app files directory when that file exists, and otherwise a
 * tinted circle with initials. The nested adapter builds the rows and the nested ViewHolder
 * handles taps. A tap passes the row position to a Listener, which is the parent fragment or else
 * the host context, and then dismisses the sheet.
 */
package ab.damumed;

import androidx.core.graphics.ColorUtils;

import ab.damumed.model.account.AccountModel;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.ColorHash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import kotlin.Unit;

public final class PersonListDialogFragment extends BottomSheetDialogFragment {

  /**
   * Receives row taps. onAttach sets it and onDetach clears it.
   */
  Listener mListener;

  public PersonListDialogFragment() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A parent fragment takes precedence over the host context. Whichever is chosen must implement
    // Listener, or the cast throws ClassCastException.
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      mListener = (Listener) parentFragment;
    } else {
      mListener = (Listener) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(2131493192, container, false);
  }

  @Override
  public void onDetach() {
    // Cleared so that a tap arriving after detach finds a null listener, which the ViewHolder
    // treats as a no-op.
    mListener = null;
    super.onDetach();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Set the adapter
    RecyclerView recyclerView = getView().findViewById(R.id.list);
    Context context = getContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    Gson gson = new Gson();
    // The parsed model is the only data source for the adapter, and every row reads from it.
    AccountModel accountData = gson.fromJson(getArguments() != null ? getArguments().getString("AccountData") : null, AccountModel.class);

    recyclerView = getView().findViewById(R.id.list);
    recyclerView.setAdapter(new PersonAdapter(accountData));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public interface Listener {
    void onPersonClicked(int itemPosition);
  }

  public final class PersonAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The account holder's data. Its family list supplies rows 1 and up, and each row reads list
     * index position - 1.
     */
    private final AccountModel mAccountdata;

    public PersonAdapter(AccountModel mAccountdata) {
      super();
      this.mAccountdata = mAccountdata;
    }

    /**
     * Decodes the file twice: first to read only its dimensions, then with a sample size that
     * keeps the bitmap no smaller than the requested size. A missing file yields null.
     */
    private final Bitmap decodeImageFile(File file, int reqWidth, int reqHeight) {
      try {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(file), null, options);
        int scale = 1;

        // Largest power-of-two sample size that keeps the image at least the requested size
        while (options.outWidth / scale / 2 >= reqWidth && options.outHeight / scale / 2 >= reqHeight) {
          // Example: a 1000x800 image with 200x200 requested passes at 500x400 and at 250x200,
          // then fails at 125x100. The scale ends at 4 and the decode comes out 250x200.
          scale *= 2;
        }

        // Fresh options leave inJustDecodeBounds false, so this decode returns real pixels.
        BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
        scaledOptions.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, scaledOptions);
        return bitmap;
      } catch (FileNotFoundException e) {
        return null;
      }
    }

    /**
     * Builds the cached photo path for one row inside saved_files under the app files directory,
     * and creates that directory first if it is absent.
     */
    private File getOutputFile(int position) {
      File mediaStorageDir = new File(requireContext().getFilesDir() != null ? requireContext().getFilesDir().getAbsolutePath() : null, "saved_files");
      if (!mediaStorageDir.exists()) {
        mediaStorageDir.mkdirs();
      }

      String pathName = "";
      if (position == 0) {
        // Example: id 7 with photoId 12 gives account_7_12.jpg. A null id or photoId is
        // concatenated as the text null.
        pathName = "account_" + mAccountdata.getId() + "_" + mAccountdata.getPhotoId();
      } else {
        // Family rows use the member at position - 1 with a family_ prefix, for example
        // family_9_30.jpg.
        pathName = "family_" + (mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null ? mAccountdata.getFamily().get(position - 1).getId() : null) + "_" + (mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null ? mAccountdata.getFamily().get(position - 1).getPhotoId() : null);
      }

      return new File(mediaStorageDir.getPath() + File.separator + pathName + ".jpg");
    }

    @Override
    public int getItemCount() {
      // One row for the holder plus one per family member. Three members give four rows, and a
      // null family gives only the holder's row.
      return mAccountdata.getFamily() != null ? mAccountdata.getFamily().size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      if (position == 0) {
        holder.getText().setText(mAccountdata.getFullName());
      } else {
        // Family rows show the last name, a space, then the first name. A null part is appended as
        // the text null.
        holder.getText().setText((mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null ? mAccountdata.getFamily().get(position - 1).getLastName() : null) + " " + (mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null ? mAccountdata.getFamily().get(position - 1).getFirstName() : null));
      }

      // The hue is computed from the same name string that the row displays.
      float hsl = position == 0 ?
              ColorHash.Companion.stringToHslColor(mAccountdata.getFullName()) :
              ColorHash.Companion.stringToHslColor((mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null ? mAccountdata.getFamily().get(position - 1).getLastName() : null) + " " + (mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null ? mAccountdata.getFamily().get(position - 1).getFirstName() : null));

      Integer photoId = (position > 0 ? (mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null ? mAccountdata.getFamily().get(position - 1).getPhotoId() : null) : mAccountdata.getPhotoId());

      // The photo is shown only when the row has a photoId and its file from getOutputFile already
      // exists. This method only loads files that are already present.
      if (photoId != null && ((getOutputFile(position) != null ? getOutputFile(position).exists() : null)).booleanValue()) {
        holder.getTextShort().setVisibility(View.GONE);

        Glide.with(getContext()).load(getOutputFile(position) != null ? getOutputFile(position).getAbsolutePath() : null).circleCrop().into(holder.getImgPerson());
      } else {
        // Clearing Glide stops a recycled holder from keeping, or later receiving, the previous
        // row's image.
        Glide.with(getContext()).clear(holder.getImgPerson());
        // The name-derived hue with fixed saturation 0.4 and lightness 0.7 gives the circle's
        // tint, applied over the image view's background.
        int color = ColorUtils.HSLToColor(new float[]{hsl, 0.4f, 0.7f});
        holder.getImgPerson().getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        holder.getTextShort().setVisibility(View.VISIBLE);
        if (position > 0) {
          // Initials are the first letter of the last name followed by the first letter of the
          // first name, so Smith John becomes SJ. A null part contributes nothing.
          holder.getTextShort().setText((mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null && mAccountdata.getFamily().get(position - 1).getLastName() != null ? mAccountdata.getFamily().get(position - 1).getLastName().substring(0, 1) : "") + (mAccountdata.getFamily() != null && mAccountdata.getFamily().get(position - 1) != null && mAccountdata.getFamily().get(position - 1).getFirstName() != null ? mAccountdata.getFamily().get(position - 1).getFirstName().substring(0, 1) : ""));
        } else {
          // Row 0 builds its initials from the account's separate last-name and first-name fields,
          // not from the full name shown as text.
          holder.getTextShort().setText((mAccountdata.getLastName() != null ? mAccountdata.getLastName().substring(0, 1) : "") + (mAccountdata.getFirstName() != null ? mAccountdata.getFirstName().substring(0, 1) : ""));
        }
      }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new ViewHolder(inflater, parent);
    }
  }

  /**
   * Looks up the image, name and initials views once in the constructor and attaches the tap
   * handler to the whole row.
   */
  public final class ViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imgPerson;
    private final TextView text;
    private final TextView textShort;

    public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
      super(inflater.inflate(2131493193, parent, false));
      this.imgPerson = this.itemView.findViewById(R.id.imgPerson);
      this.text = this.itemView.findViewById(R.id.txtPersonFullname);
      this.textShort = this.itemView.findViewById(R.id.txtShortFullname);
      AlertDialog.Companion.setSafeOnClickListener(this.itemView, it -> {
        Listener listener = PersonListDialogFragment.this.mListener;
        if (listener != null) {
          // getAdapterPosition gives the row's current position. The listener receives 0 for the
          // holder and n for family member n - 1.
          int position = getAdapterPosition();
          listener.onPersonClicked(position);
          // The sheet closes only after a tap was delivered. With no listener, the tap does
          // nothing and the sheet stays open.
          PersonListDialogFragment.this.dismiss();
        }
        // Unit.INSTANCE is returned because the handler is a Kotlin function type.
        return Unit.INSTANCE;
      });
    }

    public final ImageView getImgPerson() {
      return this.imgPerson;
    }

    public final TextView getText() {
      return this.text;
    }

    public final TextView getTextShort() {
      return this.textShort;
    }
  }
}
