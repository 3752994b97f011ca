/*
 * Binds the location screen: bind looks up the included header, the list button, five card
 * containers, five icons and five text fields by id, throwing a NullPointerException that names
 * the first id it cannot find. Each lookup finishes before the next starts, so a layout missing
 * several views reports only the earliest one in this order. The header view is rebound through
 * HeaderBarBinding; everything else lands in public final fields set once by the private
 * constructor.
 */
package databinding;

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

import app.ui.binding.HeaderBarBinding;

/**
 * View binding for layout activity_location.xml (the map fragment is found by R.id.map, not bound here).
 */
public final class ActivityLocationBinding {

    /**
     * Reached only through getRoot(); its type is fixed by the cast in bind.
     */
    private final RelativeLayout root;

    /**
     * The header's own views are reached through this nested binding, not through fields of this
     * class.
     */
    public final HeaderBarBinding header;
    /**
     * Bound from R.id.listBtn.
     */
    public final ImageView listButton;
    /**
     * The five cards are bound as RelativeLayout containers; the icons and texts listed below are
     * bound separately, not through them.
     */
    public final RelativeLayout currentCard;
    public final RelativeLayout destinationCard;
    public final RelativeLayout mapCard;
    public final RelativeLayout addCard;
    public final RelativeLayout infoCard;
    public final ImageView iconCurrent;
    public final ImageView iconDestination;
    public final ImageView iconHome;
    public final ImageView iconRefresh;
    public final ImageView iconDelete;
    /**
     * Bound from the ids latitude, longitude, currentAddress, destinationAddress and distance; the
     * Text suffix appears only on the Java side.
     */
    public final TextView latitudeText;
    public final TextView longitudeText;
    public final TextView currentAddressText;
    public final TextView destinationAddressText;
    public final TextView distanceText;

    private ActivityLocationBinding(
            @NonNull RelativeLayout root,
            @NonNull HeaderBarBinding header,
            @NonNull ImageView listButton,
            @NonNull RelativeLayout currentCard,
            @NonNull RelativeLayout destinationCard,
            @NonNull RelativeLayout mapCard,
            @NonNull RelativeLayout addCard,
            @NonNull RelativeLayout infoCard,
            @NonNull ImageView iconCurrent,
            @NonNull ImageView iconDestination,
            @NonNull ImageView iconHome,
            @NonNull ImageView iconRefresh,
            @NonNull ImageView iconDelete,
            @NonNull TextView latitudeText,
            @NonNull TextView longitudeText,
            @NonNull TextView currentAddressText,
            @NonNull TextView destinationAddressText,
            @NonNull TextView distanceText) {
        this.root = root;
        this.header = header;
        this.listButton = listButton;
        this.currentCard = currentCard;
        this.destinationCard = destinationCard;
        this.mapCard = mapCard;
        this.addCard = addCard;
        this.infoCard = infoCard;
        this.iconCurrent = iconCurrent;
        this.iconDestination = iconDestination;
        this.iconHome = iconHome;
        this.iconRefresh = iconRefresh;
        this.iconDelete = iconDelete;
        this.latitudeText = latitudeText;
        this.longitudeText = longitudeText;
        this.currentAddressText = currentAddressText;
        this.destinationAddressText = destinationAddressText;
        this.distanceText = distanceText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout params are not applied until the view is added to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached even when attachToParent is true, then added by hand, so inflate
        // returns the layout root itself; a true flag with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationBinding bind(@NonNull View rootView) {
        // Reused for every lookup so the error message always names the id currently being
        // searched for.
        int id;

        // The header is an included header_bar layout, bound by HeaderBarBinding.
        id = R.id.header;
        // Uses R.id.header, the same id as the location list binding, while the dashboard uses
        // header_bar.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        HeaderBarBinding header = HeaderBarBinding.bind(headerView);

        id = R.id.listBtn;
        ImageView listButton = ViewBindings.findChildViewById(rootView, id);
        if (listButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.currentCard;
        // The generic findChildViewById casts to the declared type, so a view of another class
        // under this id throws ClassCastException instead of reaching the null check.
        RelativeLayout currentCard = ViewBindings.findChildViewById(rootView, id);
        if (currentCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.destinationCard;
        RelativeLayout destinationCard = ViewBindings.findChildViewById(rootView, id);
        if (destinationCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // R.id.mapCard is a different id from R.id.map, which this lookup does not touch.
        id = R.id.mapCard;
        RelativeLayout mapCard = ViewBindings.findChildViewById(rootView, id);
        if (mapCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.addCard;
        RelativeLayout addCard = ViewBindings.findChildViewById(rootView, id);
        if (addCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.infoCard;
        RelativeLayout infoCard = ViewBindings.findChildViewById(rootView, id);
        if (infoCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // All five icons are required views: a layout lacking any one of them fails here even if
        // the screen never uses it.
        id = R.id.iconCurrent;
        ImageView iconCurrent = ViewBindings.findChildViewById(rootView, id);
        if (iconCurrent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iconDestination;
        ImageView iconDestination = ViewBindings.findChildViewById(rootView, id);
        if (iconDestination == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iconHome;
        ImageView iconHome = ViewBindings.findChildViewById(rootView, id);
        if (iconHome == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iconRefresh;
        ImageView iconRefresh = ViewBindings.findChildViewById(rootView, id);
        if (iconRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iconDelete;
        ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
        if (iconDelete == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.latitude;
        // The five text lookups follow the same pattern; the first missing one in this order is
        // the one reported.
        TextView latitudeText = ViewBindings.findChildViewById(rootView, id);
        if (latitudeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.longitude;
        TextView longitudeText = ViewBindings.findChildViewById(rootView, id);
        if (longitudeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.currentAddress;
        TextView currentAddressText = ViewBindings.findChildViewById(rootView, id);
        if (currentAddressText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.destinationAddress;
        TextView destinationAddressText = ViewBindings.findChildViewById(rootView, id);
        if (destinationAddressText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.distance;
        TextView distanceText = ViewBindings.findChildViewById(rootView, id);
        if (distanceText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Arguments must follow the constructor's order; with runs of same-typed RelativeLayouts,
        // ImageViews and TextViews, a swap would still compile and silently bind the wrong view.
        return new ActivityLocationBinding(
            (RelativeLayout) rootView,
            header,
            listButton,
            currentCard,
            destinationCard,
            mapCard,
            addCard,
            infoCard,
            iconCurrent,
            iconDestination,
            iconHome,
            iconRefresh,
            iconDelete,
            latitudeText,
            longitudeText,
            currentAddressText,
            destinationAddressText,
            distanceText
        );
    }
}
