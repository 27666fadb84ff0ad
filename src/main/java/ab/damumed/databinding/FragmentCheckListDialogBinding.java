package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the fragment_check_list_dialog layout root and its three required child views. All are
 * non-null once constructed.
 */
public final class FragmentCheckListDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etName;

    @NonNull
    public final TextView txtCancel;

    @NonNull
    public final TextView txtReady;

    /**
     * Private. bind() passes views only after each lookup has succeeded.
     */
    private FragmentCheckListDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etName,
            @NonNull TextView txtCancel, @NonNull TextView txtReady) {
        this.rootView = rootView;
        this.etName = etName;
        this.txtCancel = txtCancel;
        this.txtReady = txtReady;
    }

    /**
     * Обрабатывает корневое представление и возвращает {@link ConstraintLayout}, который является корнем макета
     * фрагмента {@code fragment_check_list_dialog.xml}
     * @return Возвращает {@link ConstraintLayout} — корень макета{@code fragment_check_list_dialog.xml}
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListDialogBinding. Он принимает один аргумент:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @return Возвращает экземпляр класса FragmentCheckListDialogBinding
     */
    @NonNull
    public static FragmentCheckListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListDialogBinding. Он принимает три аргумента:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета), parent (родительский
     * объект, которому принадлежит макет), и attachToParent (флаг, который указывает, нужно ли прикреплять
     * сгенерированный объект макета к родительскому объекту).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @param parent объект, которому принадлежит макет
     * @param attachToParent флаг, который указывает, нужно ли прикреплять сгенерированный объект макета к
     * родительскому объекту
     * @return возвращает экземпляр класса FragmentCheckListDialogBinding
     */
    @NonNull
    public static FragmentCheckListDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here, so the returned view is the layout root and not parent. parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_check_list_dialog, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListDialogBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if et_name is found and txt_cancel is
        // missing, the message names txt_cancel and txt_ready is not checked.
        int id = R.id.et_name;
        EditText etName = ViewBindings.findChildViewById(rootView, R.id.et_name);
        if (etName != null) {
            id = R.id.txt_cancel;
            TextView txtCancel = ViewBindings.findChildViewById(rootView, R.id.txt_cancel);
            if (txtCancel != null) {
                id = R.id.txt_ready;
                TextView txtReady = ViewBindings.findChildViewById(rootView, R.id.txt_ready);
                if (txtReady != null) {
                    // The root must be a ConstraintLayout, otherwise ClassCastException is thrown.
                    return new FragmentCheckListDialogBinding((ConstraintLayout) rootView, etName, txtCancel, txtReady);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
