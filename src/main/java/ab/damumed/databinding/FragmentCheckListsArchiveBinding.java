/*
 * Binds the fragment_check_lists_archive layout to typed fields for a loading indicator, a
 * RecyclerView and a LinearLayout. inflate creates the tree, optionally adds it to a parent, and
 * hands the root to bind. bind finds the three views by id in a fixed order and throws on the
 * first missing one, so an instance exists only when all three are present.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCheckListsArchiveBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final RecyclerView rvCheckListsArchive;

    @NonNull
    public final LinearLayout txtNoRecords;

    /**
     * Private; only bind calls it, once every lookup has returned a non-null view.
     */
    private FragmentCheckListsArchiveBinding(@NonNull RelativeLayout rootView,
            @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvCheckListsArchive,
            @NonNull LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvCheckListsArchive = rvCheckListsArchive;
        this.txtNoRecords = txtNoRecords;
    }

    /**
     * Обрабатывает корневое представление и возвращает {@link RelativeLayout}, который является корнем макета
     * фрагмента {@code fragment_check_lists_archive.xml}
     * @return Возвращает {@link RelativeLayout} — корень макета {@code fragment_check_lists_archive.xml}
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckListsArchiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckListsArchiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here; attaching is done separately, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_check_lists_archive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListsArchiveBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; if avi is found but the RecyclerView is not, id is
        // rv_check_lists_archive when the exception is thrown.
        int id = R.id.avi;
        AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, R.id.avi);
        if (avi != null) {
            id = R.id.rv_check_lists_archive;
            RecyclerView rvCheckListsArchive = ViewBindings.findChildViewById(rootView, R.id.rv_check_lists_archive);
            if (rvCheckListsArchive != null) {
                id = R.id.txt_no_records;
                LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, R.id.txt_no_records);
                if (txtNoRecords != null) {
                    // The cast fails with ClassCastException if the root is not a RelativeLayout.
                    return new FragmentCheckListsArchiveBinding((RelativeLayout) rootView, avi,
                            rvCheckListsArchive, txtNoRecords);
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
