package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for fragment_check_lists_detail_item. It requires a checkbox and a text view under a
 * ConstraintLayout root.
 */
public final class FragmentCheckListsDetailItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbCheckListItem;

    @NonNull
    public final TextView txtName;

    /**
     * Private. Only bind() calls it, after both views have been found.
     */
    private FragmentCheckListsDetailItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbCheckListItem, @NonNull TextView txtName) {
        this.rootView = rootView;
        this.cbCheckListItem = cbCheckListItem;
        this.txtName = txtName;
    }

    /**
     * Обрабатывает корневое представление и возвращает {@link ConstraintLayout}, который является корнем макета
     * фрагмента {@code fragment_check_lists_detail_item.xml}
     * @return Возвращает {@link ConstraintLayout} — корень макета{@code fragment_check_lists_detail_item.xml}
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsDetailItemBinding. Он принимает один аргумент:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @return Возвращает экземпляр класса FragmentCheckListsDetailItemBinding
     */
    @NonNull
    public static FragmentCheckListsDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated without a parent, so the root's layout_ attributes have no
        // container to resolve against.
        return inflate(inflater, null, false);
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsDetailItemBinding. Он принимает три аргумента:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета), parent (родительский
     * объект, которому принадлежит макет), и attachToParent (флаг, который указывает, нужно ли прикреплять
     * сгенерированный объект макета к родительскому объекту).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @param parent объект, которому принадлежит макет
     * @param attachToParent флаг, который указывает, нужно ли прикреплять сгенерированный объект макета к
     * родительскому объекту
     * @return возвращает экземпляр класса FragmentCheckListsDetailItemBinding
     */
    @NonNull
    public static FragmentCheckListsDetailItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false even when attaching, so the returned view is this layout's root and not
        // parent.
        View root = inflater.inflate(R.layout.fragment_check_lists_detail_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise
            // NullPointerException is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListsDetailItemBinding bind(@NonNull View rootView) {
        // id names the view being looked up. If cb_check_list_item is missing, txt_name is never
        // checked.
        int id = R.id.cb_check_list_item;
        CheckBox cbCheckListItem = ViewBindings.findChildViewById(rootView, R.id.cb_check_list_item);
        if (cbCheckListItem != null) {
            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, R.id.txt_name);
            if (txtName != null) {
                // The root must be a ConstraintLayout, otherwise ClassCastException is thrown.
                return new FragmentCheckListsDetailItemBinding((ConstraintLayout) rootView, cbCheckListItem, txtName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
