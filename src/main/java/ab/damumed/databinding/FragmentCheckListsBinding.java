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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binding for fragment_check_lists. bind() requires six child views under a RelativeLayout root.
 * If any is missing, no instance is created.
 */
public final class FragmentCheckListsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final FloatingActionButton btnListUp;

    @NonNull
    public final TextInputEditText etSearch;

    @NonNull
    public final RecyclerView rvCheckLists;

    @NonNull
    public final TextInputLayout tiSearch;

    @NonNull
    public final LinearLayout txtNoRecords;

    /**
     * Private. bind() is the only caller and passes only non-null views.
     */
    private FragmentCheckListsBinding(@NonNull RelativeLayout rootView,
            @NonNull AVLoadingIndicatorView avi, @NonNull FloatingActionButton btnListUp,
            @NonNull TextInputEditText etSearch, @NonNull RecyclerView rvCheckLists,
            @NonNull TextInputLayout tiSearch, @NonNull LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnListUp = btnListUp;
        this.etSearch = etSearch;
        this.rvCheckLists = rvCheckLists;
        this.tiSearch = tiSearch;
        this.txtNoRecords = txtNoRecords;
    }

    /**
     * Обрабатывает корневое представление и возвращает {@link RelativeLayout}, который является корнем макета
     * фрагмента {@code fragment_check_lists.xml}
     * @return Возвращает {@link RelativeLayout} — корень макета{@code fragment_check_lists.xml}
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsBinding. Он принимает один аргумент:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @return Возвращает экземпляр класса FragmentCheckListsBinding
     */
    @NonNull
    public static FragmentCheckListsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsBinding. Он принимает три аргумента:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета), parent (родительский
     * объект, которому принадлежит макет), и attachToParent (флаг, который указывает, нужно ли прикреплять
     * сгенерированный объект макета к родительскому объекту).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @param parent объект, которому принадлежит макет
     * @param attachToParent флаг, который указывает, нужно ли прикреплять сгенерированный объект макета к
     * родительскому объекту
     * @return возвращает экземпляр класса FragmentCheckListsBinding
     */
    @NonNull
    public static FragmentCheckListsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so bind() receives the layout root itself. parent, if
        // given, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_check_lists, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListsBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so the exception names the first missing view in this
        // order: avi, btn_list_up, et_search, rv_check_lists, ti_search, txt_no_records.
        int id = R.id.avi;
        AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, R.id.avi);
        if (avi != null) {
            id = R.id.btn_list_up;
            FloatingActionButton btnListUp = ViewBindings.findChildViewById(rootView, R.id.btn_list_up);
            if (btnListUp != null) {
                id = R.id.et_search;
                TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, R.id.et_search);
                if (etSearch != null) {
                    id = R.id.rv_check_lists;
                    RecyclerView rvCheckLists = ViewBindings.findChildViewById(rootView, R.id.rv_check_lists);
                    if (rvCheckLists != null) {
                        id = R.id.ti_search;
                        // The lookup order affects only which id the exception reports.
                        TextInputLayout tiSearch = ViewBindings.findChildViewById(rootView, R.id.ti_search);
                        if (tiSearch != null) {
                            id = R.id.txt_no_records;
                            LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, R.id.txt_no_records);
                            if (txtNoRecords != null) {
                                // A root that is not a RelativeLayout causes ClassCastException
                                // here.
                                return new FragmentCheckListsBinding((RelativeLayout) rootView, avi, btnListUp,
                                        etSearch, rvCheckLists, tiSearch, txtNoRecords);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
