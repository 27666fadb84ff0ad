package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for fragment_check_lists_item. Four child views are required under a ConstraintLayout
 * root.
 */
public final class FragmentCheckListsItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgGroup;

    @NonNull
    public final TextView txtCount;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private. bind() supplies only views that were found.
     */
    private FragmentCheckListsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgGroup, @NonNull TextView txtCount, @NonNull TextView txtDate,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.txtCount = txtCount;
        this.txtDate = txtDate;
        this.txtTitle = txtTitle;
    }

    /**
     * Обрабатывает корневое представление и возвращает {@link ConstraintLayout}, который является корнем макета
     * фрагмента {@code fragment_check_lists_item.xml}
     * @return Возвращает {@link ConstraintLayout} — корень макета{@code fragment_check_lists_item.xml}
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsItemBinding. Он принимает один аргумент:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @return Возвращает экземпляр класса FragmentCheckListsItemBinding
     */
    @NonNull
    public static FragmentCheckListsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root. The caller is responsible for adding it to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Метод, который создает и возвращает экземпляр класса FragmentCheckListsItemBinding. Он принимает три аргумента:
     * inflater (класс LayoutInflater, используемый для создания конкретных объектов макета), parent (родительский
     * объект, которому принадлежит макет), и attachToParent (флаг, который указывает, нужно ли прикреплять
     * сгенерированный объект макета к родительскому объекту).
     * @param inflater класс LayoutInflater, используемый для создания конкретных объектов макета
     * @param parent объект, которому принадлежит макет
     * @param attachToParent флаг, который указывает, нужно ли прикреплять сгенерированный объект макета к
     * родительскому объекту
     * @return возвращает экземпляр класса FragmentCheckListsItemBinding
     */
    @NonNull
    public static FragmentCheckListsItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach=false makes the returned view the layout root. The optional attach step
        // is done below.
        View root = inflater.inflate(R.layout.fragment_check_lists_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckListsItemBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup. For example, if img_group and txt_count are found but
        // txt_date is missing, the message names txt_date.
        int id = R.id.img_group;
        ImageView imgGroup = ViewBindings.findChildViewById(rootView, R.id.img_group);
        if (imgGroup != null) {
            id = R.id.txt_count;
            TextView txtCount = ViewBindings.findChildViewById(rootView, R.id.txt_count);
            if (txtCount != null) {
                id = R.id.txt_date;
                TextView txtDate = ViewBindings.findChildViewById(rootView, R.id.txt_date);
                if (txtDate != null) {
                    id = R.id.txt_title;
                    TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txt_title);
                    if (txtTitle != null) {
                        // Throws ClassCastException if rootView is not a ConstraintLayout.
                        return new FragmentCheckListsItemBinding((ConstraintLayout) rootView, imgGroup,
                                txtCount, txtDate, txtTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
