/*
 * Binds the three views of the tool bar layout (a back image, a header image and a title) around a
 * ConstraintLayout root. It uses the same ids and view types as HeaderBarBinding but is a separate
 * type; ActivityMain2Binding.bind creates it from the view under id tool. bind looks up each id
 * among rootView's descendants and throws a NullPointerException naming the first id missing.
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
 * View binding for tool bar layout
 * 
 * This binding holds references to all views in the tool bar layout,
 * eliminating the need for findViewById() calls.
 */
public final class ToolBarBinding {
    
    /**
     * The view passed to bind, cast to ConstraintLayout; any other root type throws
     * ClassCastException.
     */
    private final ConstraintLayout root;
    
    public final ImageView backButton;
    public final ImageView headerImage;
    public final TextView title;
    
    private ToolBarBinding(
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
     * Only rootView's subtree is searched, so the back, header and title ids here resolve within
     * the tool bar even though activity_main2 may reuse those names elsewhere.
     */
    @NonNull
    public static ToolBarBinding bind(@NonNull View rootView) {
        int id;
        
        // Back button
        id = R.id.back;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            // The message names the missing id by its full resource name; checks stop at the first
            // failure, so a tool bar lacking both back and title reports back.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Header image
        id = R.id.header;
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
        
        // Reached only after all three lookups succeed.
        return new ToolBarBinding(
            (ConstraintLayout) rootView,
            backButton,
            headerImage,
            title
        );
    }
}
