/*
 * Binds the location list screen's views: inflate builds the layout and bind looks up the header,
 * add button and list by id, failing fast with a NullPointerException that names the missing id.
 * The header's root is handed on to HeaderBarBinding so its inner views are bound too.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norranix.compass.R;

/**
 * View binding for layout activity_location_list.xml (the banner slot is found by id).
 */
public final class ActivityLocationListBinding {

    private final RelativeLayout root;

    public final HeaderBarBinding header;
    public final ImageView addButton;
    public final RecyclerView recyclerView;

    private ActivityLocationListBinding(
            @NonNull RelativeLayout root,
            @NonNull HeaderBarBinding header,
            @NonNull ImageView addButton,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.header = header;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLocationListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params from the XML root are not applied until the view is added
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached even when attachToParent is true, then added by hand, so the
        // returned root is the layout itself; a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_location_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationListBinding bind(@NonNull View rootView) {
        int id;

        // The header is an included header_bar layout, bound by HeaderBarBinding.
        id = R.id.header;
        // findChildViewById searches below rootView and returns null rather than throwing when the
        // id is absent; the check turns that into an error naming the resource.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        HeaderBarBinding header = HeaderBarBinding.bind(headerView);

        id = R.id.addButton;
        ImageView addButton = ViewBindings.findChildViewById(rootView, id);
        if (addButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        return new ActivityLocationListBinding(
            (RelativeLayout) rootView,
            header,
            addButton,
            recyclerView
        );
    }
}
