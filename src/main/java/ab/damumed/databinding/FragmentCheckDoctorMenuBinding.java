/*
 * Binds the views of the fragment_check_doctor_menu layout to typed final fields. inflate builds
 * the view tree, optionally adds it to a parent, and passes the root to bind. bind looks up two
 * text views and two cards by id in a fixed order and stops at the first one that is missing,
 * throwing an exception that carries that view's resource name. An instance can only exist when
 * all four views were found.
 */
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
import androidx.cardview.widget.CardView;

/**
 * Класс, представляющий привязку представления макета fragment_check_doctor_menu.xml.
 * Он предоставляет методы доступа к представлениям и содержит два текстовых поля (txt_messages, txt_search)
 * и два представления CardView (view_messages, view_search), которые находятся в макете.
 */
public final class FragmentCheckDoctorMenuBinding {
    /**
     * Kept private and exposed through getRoot; bind casts whatever view it is given to
     * RelativeLayout, so the layout root must be one.
     */
    @NonNull
    private final RelativeLayout rootView; // корневое представление макета fragment_check_doctor_menu.xml
    @NonNull
    public final TextView txtMessages; // текстовое поле для сообщений
    @NonNull
    public final TextView txtSearch; // текстовое поле для поиска
    @NonNull
    public final CardView viewMessages; // представление для меню сообщений
    @NonNull
    public final CardView viewSearch; // представление для меню поиска

    /**
     * Private, so instances come only from bind, after each of the four lookups has returned a
     * non-null view.
     */
    private FragmentCheckDoctorMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtMessages,
                                          @NonNull TextView txtSearch, @NonNull CardView viewMessages,
                                          @NonNull CardView viewSearch) {
        this.rootView = rootView;
        this.txtMessages = txtMessages;
        this.txtSearch = txtSearch;
        this.viewMessages = viewMessages;
        this.viewSearch = viewSearch;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckDoctorMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckDoctorMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false and attaches by hand afterwards, so root is the
        // layout's own root, which bind needs, rather than the parent; attachToParent true
        // requires a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_check_doctor_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckDoctorMenuBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it holds the first missing view; for
        // example, if txt_messages is found but txt_search is not, the exception names txt_search.
        int id = R.id.txt_messages;
        TextView txtMessages = ViewBindings.findChildViewById(rootView, R.id.txt_messages);
        if (txtMessages != null) {
            id = R.id.txt_search;
            TextView txtSearch = ViewBindings.findChildViewById(rootView, R.id.txt_search);
            if (txtSearch != null) {
                id = R.id.view_messages;
                CardView viewMessages = ViewBindings.findChildViewById(rootView, R.id.view_messages);
                if (viewMessages != null) {
                    id = R.id.view_search;
                    CardView viewSearch = ViewBindings.findChildViewById(rootView, R.id.view_search);
                    if (viewSearch != null) {
                        // Throws ClassCastException if the root is not a RelativeLayout.
                        return new FragmentCheckDoctorMenuBinding((RelativeLayout) rootView, txtMessages, txtSearch, viewMessages, viewSearch);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
