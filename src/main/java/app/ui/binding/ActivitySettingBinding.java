/*
 * Binds the views of the activity_setting layout. inflate produces the layout root and passes it
 * to bind, which finds seven required children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. It then wraps them with the root, cast
 * to RelativeLayout. The instance holds only final references and does not modify the views.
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
import androidx.viewbinding.ViewBindings;

import com.norranix.compass.R;

/**
 * View binding for layout activity_setting.xml
 */
public final class ActivitySettingBinding {
    
    /**
     * Assigned once in the constructor from the cast root and returned unchanged by getRoot.
     */
    private final RelativeLayout root;
    
    // Buttons
    public final ImageView backButton;
    public final ImageView compassButton;
    public final ImageView privacyButton;
    public final ImageView rateButton;
    public final ImageView shareButton;
    
    // Top bar
    public final RelativeLayout topBar;
    
    /**
     * Arguments are matched by position and five of them are ImageViews, so a mismatch between
     * this list and the call in bind would swap buttons without any error.
     */
    private ActivitySettingBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView backButton,
            @NonNull ImageView compassButton,
            @NonNull ImageView privacyButton,
            @NonNull ImageView rateButton,
            @NonNull ImageView shareButton,
            @NonNull TextView title,
            @NonNull RelativeLayout topBar) {
        this.root = root;
        this.backButton = backButton;
        this.compassButton = compassButton;
        this.privacyButton = privacyButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.topBar = topBar;
    }
    
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
    
    /**
     * Inflates with no parent and leaves the root detached for the caller to place.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivitySettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself rather than the
        // parent; parent is still passed so fitting layout params can be generated.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // parent must be non-null when attachToParent is true, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after attachment, so a bind failure leaves the root already added to parent.
        return bind(root);
    }
    
    /**
     * rootView must be a RelativeLayout root of an activity_setting inflation; a missing id throws
     * NullPointerException, and a root of another type throws ClassCastException at the final
     * cast.
     */
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        int id;
        
        // Back button
        id = R.id.back;
        // Only descendants of rootView are searched, so a view with this id outside the inflated
        // layout is never matched.
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Compass button
        id = R.id.compassbtn;
        ImageView compassButton = ViewBindings.findChildViewById(rootView, id);
        if (compassButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Privacy button
        id = R.id.privacyBtn;
        ImageView privacyButton = ViewBindings.findChildViewById(rootView, id);
        if (privacyButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Rate button
        id = R.id.rateBtn;
        ImageView rateButton = ViewBindings.findChildViewById(rootView, id);
        if (rateButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Share button
        id = R.id.shareBtn;
        ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Title
        id = R.id.title;
        // title is required like the other views, so binding fails if the layout lacks it, even
        // though the binding keeps no field for it.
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
        
        // The cast is the last step, so it is reached only when all seven lookups succeeded.
        return new ActivitySettingBinding(
            (RelativeLayout) rootView,
            backButton,
            compassButton,
            privacyButton,
            rateButton,
            shareButton,
            title,
            topBar
        );
    }
}
