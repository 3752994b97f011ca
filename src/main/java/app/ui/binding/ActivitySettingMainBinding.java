/*
 * Binds the views of the activity_setting_main layout. Either inflate overload produces the root
 * and passes it to bind; bind finds six required children by id and throws a NullPointerException
 * naming the first one absent. It then wraps them with the root cast to ConstraintLayout. The ids
 * differ from those in ActivitySettingBinding (privacy_Btn here, privacyBtn there), so each
 * binding must be kept in step with its own layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norranix.compass.R;

/**
 * View binding for layout activity_setting_main.xml
 */
public final class ActivitySettingMainBinding {
    
    /**
     * A ConstraintLayout, unlike the RelativeLayout root of ActivitySettingBinding; getRoot
     * returns it with that type.
     */
    private final ConstraintLayout root;
    
    // Buttons
    public final ImageView backButton;
    public final ImageView privacyButton;
    public final ImageView rateButton;
    public final ImageView shareButton;
    
    // Top bar
    public final RelativeLayout topBar;
    
    /**
     * Arguments are positional and four are ImageViews, so this list and the call at the end of
     * bind must keep the same order or buttons get swapped silently.
     */
    private ActivitySettingMainBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView backButton,
            @NonNull ImageView privacyButton,
            @NonNull ImageView rateButton,
            @NonNull ImageView shareButton,
            @NonNull TextView title,
            @NonNull RelativeLayout topBar) {
        this.root = root;
        this.backButton = backButton;
        this.privacyButton = privacyButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.topBar = topBar;
    }
    
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    /**
     * No parent is given, so the root is not attached and receives no container-derived layout
     * params.
     */
    @NonNull
    public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivitySettingMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root that bind expects,
        // not the parent.
        View root = inflater.inflate(R.layout.activity_setting_main, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * rootView must be a ConstraintLayout root of an activity_setting_main inflation; otherwise
     * this throws NullPointerException for a missing id or ClassCastException at the cast.
     */
    @NonNull
    public static ActivitySettingMainBinding bind(@NonNull View rootView) {
        int id;
        
        // Back button
        id = R.id.back;
        // The search covers rootView's descendants only; a null result means the layout lacks this
        // id.
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Privacy button
        id = R.id.privacy_Btn;
        ImageView privacyButton = ViewBindings.findChildViewById(rootView, id);
        if (privacyButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Rate button
        id = R.id.rate_Btn;
        ImageView rateButton = ViewBindings.findChildViewById(rootView, id);
        if (rateButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Share button
        id = R.id.share_Btn;
        ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Title
        id = R.id.title;
        // title is verified present even though no field keeps it, so removing it from the layout
        // makes binding fail.
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Top bar
        id = R.id.topbar;
        RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Reached only after all six lookups succeed; the cast then checks the root type.
        return new ActivitySettingMainBinding(
            (ConstraintLayout) rootView,
            backButton,
            privacyButton,
            rateButton,
            shareButton,
            title,
            topBar
        );
    }
}
