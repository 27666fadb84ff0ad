package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Класс, представляющий привязку представления макета fragment_check_document_result.xml.
 * Содержит представление с анимацией ожидания, текстовое поле для отсутствия записей и
 * веб-представление для отображения результатов документа проверки.
 *
 */
public final class FragmentCheckDocumentResultBinding {
    @NonNull
    private final RelativeLayout rootView; // корневое представление макета

    @NonNull
    public final AVLoadingIndicatorView avi; // представление с анимацией ожидания

    @NonNull
    public final TextView txtNoRecords; // текстовое поле, отображающее, что нет данных для отображения

    @NonNull
    public final WebView webView; // веб-представление для отображения результатов документа проверки

    /**
     * Private. Instances come only from bind(), after all three views have been found.
     */
    private FragmentCheckDocumentResultBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
                                              @NonNull TextView txtNoRecords, @NonNull WebView webView) {
        this.rootView = rootView;
        this.avi = avi;
        this.txtNoRecords = txtNoRecords;
        this.webView = webView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckDocumentResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container to resolve the root's layout_
        // attributes against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckDocumentResultBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so that the returned view is the layout root. Attaching, if
        // requested, happens on the next lines.
        View root = inflater.inflate(R.layout.fragment_check_document_result, parent, false);
        if (attachToParent) {
            // parent is @Nullable, but attachToParent=true with a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckDocumentResultBinding bind(@NonNull View view) {
        // id is advanced before each lookup, so the message names the first missing view only.
        int id = R.id.avi;
        // Получение представления по указанному идентификатору ресурса
        AVLoadingIndicatorView avi = ViewBindings.findChildViewById(view, R.id.avi);
        if (avi != null) {
            id = R.id.txt_no_records;
            TextView txtNoRecords = ViewBindings.findChildViewById(view, R.id.txt_no_records);
            if (txtNoRecords != null) {
                id = R.id.webView;
                WebView webView = ViewBindings.findChildViewById(view, R.id.webView);
                if (webView != null) {
                    // A root that is not a RelativeLayout causes ClassCastException here instead
                    // of the missing-view exception.
                    return new FragmentCheckDocumentResultBinding((RelativeLayout) view, avi, txtNoRecords, webView);
                }
            }
        }
        // Если после присвоения идентификатора id не создали экземпляр класса FragmentCheckDocumentResultBinding и
        // не вернули его как результат работы метода, бросаем исключение NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
