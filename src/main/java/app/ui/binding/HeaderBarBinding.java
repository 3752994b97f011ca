/*
 * Binds the three views of the header bar layout (a back image, a header image and a title) around
 * a ConstraintLayout root. There is no inflate method, so it is only created from an already
 * inflated view. ActivityWeatherBinding.bind does this with the view it found under id header.
 * bind looks up each id among rootView's descendants and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norranix.compass.R;

/**
 * View binding for header bar layout
 * 
 * This binding holds references to all views in the header bar layout,
 * eliminating the need for findViewById() calls.
 */
public final class HeaderBarBinding {
    
    /**
     * The view passed to bind, cast to ConstraintLayout; the cast throws ClassCastException for
     * any other root type.
     */
    private final ConstraintLayout root;
    
    public final ImageView backButton;
    public final ImageView headerImage;
    public final TextView title;
    
    private HeaderBarBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView backButton,
            @NonNull ImageView headerImage,
            @NonNull TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.headerImage = headerImage;
        this.title = title;
    }
    
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    /**
     * Called with a view that is already in a hierarchy, so the lookups cover only that view's
     * subtree and cannot match views with the same ids elsewhere on the screen.
     */
    @NonNull
    public static HeaderBarBinding bind(@NonNull View rootView) {
        int id;
        
        // Back button
        id = R.id.back;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Header image
        id = R.id.header;
        // Searching children only means the root, which the weather layout also gives the id
        // header, is skipped and the inner ImageView is found.
        ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
        if (headerImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Title
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The cast runs only after all three lookups succeed.
        return new HeaderBarBinding(
            (ConstraintLayout) rootView,
            backButton,
            headerImage,
            title
        );
    }
}
