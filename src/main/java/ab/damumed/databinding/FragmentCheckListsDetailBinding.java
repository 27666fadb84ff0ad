package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binding for fragment_check_lists_detail. All five child views are required, and the root must be
 * a RelativeLayout.
 */
public final class FragmentCheckListsDetailBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final RecyclerView rvCheckListDetail;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final ConstraintLayout viewHeader;

    /**
     * Private. Instances exist only after bind() has found every view.
     */
    private FragmentCheckListsDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull AVLoadingIndicatorView avi, @NonNull RecyclerView rvCheckListDetail,
            @NonNull TextView textView, @NonNull TextView txtName,
            @NonNull ConstraintLayout viewHeader) {
        this.rootView = rootView;
        this.avi = avi;
        this.rvCheckListDetail = rvCheckListDetail;
        this.textView = textView;
        this.txtName = txtName;
        this.viewHeader = viewHeader;
    }

    /**
     * Обрабатывает корневое представление и возвращает {@link RelativeLayout}, который является корнем макета
     * фрагмента {@code fragment_check_lists_detail.xml}
     * @return Возвращает {@link RelativeLayout} — корень макета{@code fragment_check_lists_detail.xml}
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsDetailBinding. Он принимает один аргумент:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @return Возвращает экземпляр класса FragmentCheckListsDetailBinding
     */
    @NonNull
    public static FragmentCheckListsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsDetailBinding. Он принимает три аргумента:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета), parent (родительский
     * объект, которому принадлежит макет), и attachToParent (флаг, который указывает, нужно ли прикреплять
     * сгенерированный объект макета к родительскому объекту).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @param parent объект, которому принадлежит макет
     * @param attachToParent флаг, который указывает, нужно ли прикреплять сгенерированный объект макета к
     * родительскому объекту
     * @return возвращает экземпляр класса FragmentCheckListsDetailBinding
     */
    @NonNull
    public static FragmentCheckListsDetailBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the returned view is the layout root and bind() always receives it.
        View root = inflater.inflate(R.layout.fragment_check_lists_detail, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true. A null parent throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListsDetailBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress. If several views are missing, only the first in
        // lookup order is named.
        int id = R.id.avi;
        AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, R.id.avi);
        if (avi != null) {
            id = R.id.rv_check_list_detail;
            RecyclerView rvCheckListDetail = ViewBindings.findChildViewById(rootView, R.id.rv_check_list_detail);
            if (rvCheckListDetail != null) {
                // The id R.id.textView is looked up as it stands. A view of another type with this
                // id causes ClassCastException.
                id = R.id.textView;
                TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
                if (textView != null) {
                    id = R.id.txt_name;
                    TextView txtName = ViewBindings.findChildViewById(rootView, R.id.txt_name);
                    if (txtName != null) {
                        id = R.id.view_header;
                        ConstraintLayout viewHeader = ViewBindings.findChildViewById(rootView, R.id.view_header);
                        if (viewHeader != null) {
                            // Throws ClassCastException if rootView is not a RelativeLayout.
                            return new FragmentCheckListsDetailBinding((RelativeLayout) rootView, avi,
                                    rvCheckListDetail, textView, txtName, viewHeader);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
