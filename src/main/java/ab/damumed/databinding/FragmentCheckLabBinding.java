package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Класс FragmentCheckLabBinding используется для доступа к ресурсам макета fragment_check_lab.xml.
 * Этот класс содержит ссылки на следующие представления:
 *
 * - AVLoadingIndicatorView: для отображения анимации ожидания
 * - ImageView: для отображения изображения, когда записи не найдены
 * - RecyclerView: для отображения списка клиник
 * - TextView: для отображения сообщения, когда записи не найдены
 * - LinearLayout: контейнер, отображаемый, когда записи не найдены
 *
 * Кроме того, класс FragmentCheckLabBinding содержит следующие методы:
 *
 * - getRoot: возвращает корневое представление макета
 * - inflate: создает новый экземпляр привязки, надувая макет
 * - inflate: создает новый экземпляр привязки, надувая макет в указанный родитель
 * - bind: создает новый экземпляр привязанного класса FragmentCheckLabBinding, используя существующий пример View
 */
public final class FragmentCheckLabBinding {
    /**
     * Cast from the view passed to bind(). That view must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView; // корневое представление макета
    @NonNull
    public final AVLoadingIndicatorView avi; // представление для отображения анимации ожидания
    @NonNull
    public final ImageView imgNoRecords; // изображение, отображаемое, когда записи не найдены
    @NonNull
    public final RecyclerView rvClinics; // список клиник
    @NonNull
    public final TextView txtNoMessage; // сообщение, отображаемое, когда записи не найдены
    /**
     * Declared as LinearLayout, so bind() requires the view with R.id.txt_no_records to be a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout txtNoRecords; // контейнер, отображаемый, когда записи не найдены

    /**
     * Private. The only caller is bind(), which has already checked all five views for null.
     */
    private FragmentCheckLabBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
                                    @NonNull ImageView imgNoRecords, @NonNull RecyclerView rvClinics,
                                    @NonNull TextView txtNoMessage, @NonNull LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.imgNoRecords = imgNoRecords;
        this.rvClinics = rvClinics;
        this.txtNoMessage = txtNoMessage;
        this.txtNoRecords = txtNoRecords;
    }

    /**
     * Метод getRoot используется для получения корневого представления макета.
     * @return корневое представление макета
     */
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind() received. It is not the parent passed to
        // inflate().
        return rootView;
    }

    /**
     * Метод inflate используется для создания нового экземпляра привязки, используя макет.
     * @param inflater LayoutInflater, который используется для создания нового экземпляра привязки
     * @return новый экземпляр привязки
     */
    @NonNull
    public static FragmentCheckLabBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach. The returned root is detached, and the caller adds it to
        // a container.
        return inflate(inflater, null, false);
    }

    /**
     * Метод inflate используется для создания нового экземпляра привязки, используя макет.
     * @param inflater LayoutInflater, который используется для создания нового экземпляра привязки
     * @param parent ViewGroup, в который будет вставлен экземпляр привязки
     * @param attachToParent attachToParent, если true, то корневое представление экземпляра привязки будет добавлено в parent
     * @return новый экземпляр привязки
     */
    @NonNull
    public static FragmentCheckLabBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Раздуваем макет без прикрепления к parent
        View root = inflater.inflate(R.layout.fragment_check_lab, parent, false);
        // Если attachToParent = true, добавляем представление в parent
        if (attachToParent) {
            // Reached only when attachToParent is true. A null parent throws NullPointerException
            // here.
            parent.addView(root);
        }
            // Возвращаем новый экземпляр привязки с корневым представлением
            return bind(root);
        }
    // Метод для связывания представлений с их идентификаторами ресурсов
    @NonNull
    public static FragmentCheckLabBinding bind(@NonNull View rootView) {
        // id always names the view currently being looked up, and the exception message below
        // reads it. Only the first missing view is reported, because lookup stops there.
        int id = R.id.avi;
        // Метод findChildViewById используется для получения ссылки на представление, которое имеет указанный идентификатор ресурса
        AVLoadingIndicatorView _avi = ViewBindings.findChildViewById(rootView, R.id.avi);
        // Если представление найдено, то переходим к id = R.id.img_no_records, чтобы найти следующее представление
        if (_avi != null) {
            // The lookup order determines which id is reported when several views are missing. It
            // has no other effect.
            id = R.id.img_no_records;
            ImageView _imgNoRecords = ViewBindings.findChildViewById(rootView, R.id.img_no_records);
            // Если представление найдено, то переходим к id = R.id.rv_clinics, чтобы найти следующее представление
            if (_imgNoRecords != null) {
                id = R.id.rv_clinics;
                RecyclerView _rvClinics = ViewBindings.findChildViewById(rootView, R.id.rv_clinics);
                // Если представление найдено, то переходим к id = R.id.txt_no_message, чтобы найти следующее представление
                if (_rvClinics != null) {
                    id = R.id.txt_no_message;
                    TextView _txtNoMessage = ViewBindings.findChildViewById(rootView, R.id.txt_no_message);
                    // Если представление найдено, то переходим к id = R.id.txt_no_records, чтобы найти следующее представление
                    if (_txtNoMessage != null) {
                        id = R.id.txt_no_records;
                        // The lookup's generic return type is assigned to LinearLayout, so a view
                        // of another type with this id throws ClassCastException instead of the
                        // missing-view exception.
                        LinearLayout _txtNoRecords = ViewBindings.findChildViewById(rootView, R.id.txt_no_records);
                        // Если все представления найдены, то возвращаем новый экземпляр FragmentCheckLabBinding
                        if (_txtNoRecords != null) {
                            // Throws ClassCastException if rootView is not a RelativeLayout.
                            return new FragmentCheckLabBinding((RelativeLayout) rootView, _avi, _imgNoRecords,
                                    _rvClinics, _txtNoMessage, _txtNoRecords);
                        }
                    }
                }
            }
        }
        // Если представление не найдено, то бросаем исключение NullPointerException
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
