/*
 * Holds direct references to the views of the doctor detail screen layout, so callers can reach
 * them without repeated lookups. A caller gets an instance from one of the inflate methods, which
 * inflate R.layout.fragment_doctor_detail and pass the result to bind, or by calling bind on a
 * view tree that already exists. bind looks up all eighteen child views by id in a fixed order and
 * builds the object only when every one is found, so each public field is non-null once an
 * instance exists. The root must be a RelativeLayout, because bind casts it to that type.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * The class is final and its constructor private, so the only way to get an instance is through
 * bind, called directly or via inflate; every field is final and set once.
 */
public final class FragmentDoctorDetailBinding {
    public final AVLoadingIndicatorView avi;
    public final Button btnWrite;
    public final ImageView imgDoctor;
    public final NestedScrollView mainView;
    public final RecyclerView rvContacts;
    public final RecyclerView rvCourses;
    public final RecyclerView rvEducations;
    public final RecyclerView rvExperience;
    public final RecyclerView rvLocations;
    public final RecyclerView rvSpecials;
    /**
     * The outermost view of the layout, kept private and exposed through getRoot; it is the view
     * that was passed to bind, not a view found by id.
     */
    private final RelativeLayout rootView;
    public final TextView txtCoursesTitle;
    public final TextView txtExperienceTitle;
    public final TextView txtName;
    public final TextView txtNoRecords;
    public final TextView txtNote;
    public final TextView txtSpecialsTitle;
    public final TextView txtType;
    public final CardView viewImgClinic;

    /**
     * Arguments arrive in the same order bind looks them up. The six RecyclerViews and seven
     * TextViews are told apart only by position, so swapping two arguments of the same type would
     * still compile but wire a field to the wrong view.
     */
    private FragmentDoctorDetailBinding(RelativeLayout relativeLayout, AVLoadingIndicatorView aVLoadingIndicatorView, Button button, ImageView imageView, NestedScrollView nestedScrollView, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4, RecyclerView recyclerView5, RecyclerView recyclerView6, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, CardView cardView) {
        this.rootView = relativeLayout;
        this.avi = aVLoadingIndicatorView;
        this.btnWrite = button;
        this.imgDoctor = imageView;
        this.mainView = nestedScrollView;
        this.rvContacts = recyclerView;
        this.rvCourses = recyclerView2;
        this.rvEducations = recyclerView3;
        this.rvExperience = recyclerView4;
        this.rvLocations = recyclerView5;
        this.rvSpecials = recyclerView6;
        this.txtCoursesTitle = textView;
        this.txtExperienceTitle = textView2;
        this.txtName = textView3;
        this.txtNoRecords = textView4;
        this.txtNote = textView5;
        this.txtSpecialsTitle = textView6;
        this.txtType = textView7;
        this.viewImgClinic = cardView;
    }

    /**
     * Returns the same root view the binding was built from, which is the view to attach or to
     * return as the screen's content; repeated calls give the same object.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut with no parent and no attaching, so the inflated root gets no layout parameters
     * from a parent and stays detached until the caller adds it somewhere.
     */
    public static FragmentDoctorDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true the root is added to viewGroup before binding, so viewGroup must then be
     * non-null or addView throws a NullPointerException. When z is false, viewGroup may be null
     * and serves only as a source of layout parameters.
     */
    public static FragmentDoctorDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, which makes LayoutInflater return the layout's own
        // root rather than the parent; bind needs that root, and attaching is done by hand just
        // below.
        View inflate = layoutInflater.inflate(R.layout.fragment_doctor_detail, viewGroup, false);
        // Adding the view after inflating means the returned view is the layout root in both
        // cases, with the parent's layout parameters already applied by the inflate call.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each required child under view with ViewBindings.findChildViewById, one after
     * another, and stops at the first null. Only when all eighteen are present does it cast view
     * to RelativeLayout and build the binding; otherwise control falls through to the exception.
     */
    public static FragmentDoctorDetailBinding bind(View view) {
        // i always holds the id currently being looked up and is updated just before each lookup,
        // so on failure it names the first missing view. For example, if avi and btnWrite are
        // found but imgDoctor is not, i equals R.id.imgDoctor when control reaches the throw.
        int i = R.id.avi;
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (aVLoadingIndicatorView != null) {
            i = R.id.btnWrite;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnWrite);
            if (button != null) {
                i = R.id.imgDoctor;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgDoctor);
                if (imageView != null) {
                    i = R.id.mainView;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.mainView);
                    if (nestedScrollView != null) {
                        i = R.id.rvContacts;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvContacts);
                        if (recyclerView != null) {
                            i = R.id.rvCourses;
                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvCourses);
                            if (recyclerView2 != null) {
                                i = R.id.rvEducations;
                                RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvEducations);
                                if (recyclerView3 != null) {
                                    i = R.id.rvExperience;
                                    RecyclerView recyclerView4 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvExperience);
                                    if (recyclerView4 != null) {
                                        i = R.id.rvLocations;
                                        RecyclerView recyclerView5 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvLocations);
                                        if (recyclerView5 != null) {
                                            i = R.id.rvSpecials;
                                            RecyclerView recyclerView6 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvSpecials);
                                            if (recyclerView6 != null) {
                                                i = R.id.txtCoursesTitle;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtCoursesTitle);
                                                if (textView != null) {
                                                    i = R.id.txtExperienceTitle;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtExperienceTitle);
                                                    if (textView2 != null) {
                                                        i = R.id.txtName;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.txtName);
                                                        if (textView3 != null) {
                                                            i = R.id.txtNoRecords;
                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                                                            if (textView4 != null) {
                                                                i = R.id.txtNote;
                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.txtNote);
                                                                if (textView5 != null) {
                                                                    i = R.id.txtSpecialsTitle;
                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.txtSpecialsTitle);
                                                                    if (textView6 != null) {
                                                                        i = R.id.txtType;
                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.txtType);
                                                                        if (textView7 != null) {
                                                                            i = R.id.viewImgClinic;
                                                                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.viewImgClinic);
                                                                            if (cardView != null) {
                                                                                // Reached only after every lookup succeeded; the
                                                                                // cast of view still throws ClassCastException if
                                                                                // the layout root is not a RelativeLayout.
                                                                                return new FragmentDoctorDetailBinding((RelativeLayout) view, aVLoadingIndicatorView, button, imageView, nestedScrollView, recyclerView, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, textView, textView2, textView3, textView4, textView5, textView6, textView7, cardView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name, of the form
        // package:id/entry, so the message says which view is missing rather than showing a bare
        // integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
