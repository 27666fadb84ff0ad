package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_check_lists_type_dialog. It has a single required RecyclerView under a
 * RelativeLayout root.
 */
public final class FragmentCheckListsTypeDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvCheckListType;

    private FragmentCheckListsTypeDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView rvCheckListType) {
        this.rootView = rootView;
        this.rvCheckListType = rvCheckListType;
    }

    /**
     * Обрабатывает корневое представление и возвращает {@link RelativeLayout}, который является корнем макета
     * фрагмента {@code fragment_check_lists_type_dialog.xml}
     * @return Возвращает {@link RelativeLayout} — корень макета{@code fragment_check_lists_type_dialog.xml}
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsTypeDialogBinding. Он принимает один аргумент:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @return Возвращает экземпляр класса FragmentCheckListsTypeDialogBinding
     */
    @NonNull
    public static FragmentCheckListsTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsTypeDialogBinding. Он принимает три аргумента:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета), parent (родительский
     * объект, которому принадлежит макет), и attachToParent (флаг, который указывает, нужно ли прикреплять
     * сгенерированный объект макета к родительскому объекту).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @param attachToParent флаг, который указывает, нужно ли прикреплять сгенерированный объект макета к
     * родительскому объекту
     * @return возвращает экземпляр класса FragmentCheckListsTypeDialogBinding
     */
    @NonNull
    public static FragmentCheckListsTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the returned view is the layout root, not parent.
        View root = inflater.inflate(R.layout.fragment_check_lists_type_dialog, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent=true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListsTypeDialogBinding bind(@NonNull View rootView) {
        // Only one lookup is made, so id never changes and any failure names rv_check_list_type.
        int id = R.id.rv_check_list_type;
        RecyclerView rvCheckListType = ViewBindings.findChildViewById(rootView, R.id.rv_check_list_type);
        if (rvCheckListType != null) {
            // A root that is not a RelativeLayout causes ClassCastException here.
            return new FragmentCheckListsTypeDialogBinding((RelativeLayout) rootView, rvCheckListType);
        }
        // Reached only when rv_check_list_type is not found under rootView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
