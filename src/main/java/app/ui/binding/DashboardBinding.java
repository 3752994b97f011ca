/*
 * Binds the dashboard layout: bind looks up the included header, eight compass cards, two buttons,
 * the menu list and two banner slot pairs, and stops with a NullPointerException naming the first
 * id that is missing. Lookups run in declaration order, so when several views are missing only the
 * first is reported. The header's root is rebound through HeaderBarBinding; every other view is
 * stored as found in a public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norranix.compass.R;

/**
 * View binding for layout dashboard.xml
 */
public final class DashboardBinding {

    /**
     * Kept private and reached only through getRoot(); bind fixes its type with a cast to
     * LinearLayout.
     */
    private final LinearLayout root;

    // Header
    public final HeaderBarBinding header;

    // Compass cards
    public final ImageView aviationCard;
    /**
     * Filled once by the constructor; these fields hold the views only, and the binding attaches
     * no listeners to them.
     */
    public final ImageView cameraCard;
    public final ImageView digitalCard;
    public final ImageView mapCard;
    public final ImageView qiblaCard;
    public final ImageView satelliteCard;
    public final ImageView standardCard;
    public final ImageView vintageCard;

    // Buttons
    public final ImageView rateButton;
    public final ImageView settingsButton;

    // Menu list
    public final RecyclerView menuList;

    // Banner slots
    public final LinearLayout layAds;
    /**
     * Each banner slot is a LinearLayout field paired with a FrameLayout field; the second pair
     * repeats the first under ids ending in 2.
     */
    public final FrameLayout adViewContainer;
    public final LinearLayout layAds2;
    public final FrameLayout adViewContainer2;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DashboardBinding(
            @NonNull LinearLayout root,
            @NonNull HeaderBarBinding header,
            @NonNull ImageView aviationCard,
            @NonNull ImageView cameraCard,
            @NonNull ImageView digitalCard,
            @NonNull ImageView mapCard,
            @NonNull ImageView qiblaCard,
            @NonNull ImageView satelliteCard,
            @NonNull ImageView standardCard,
            @NonNull ImageView vintageCard,
            @NonNull ImageView rateButton,
            @NonNull ImageView settingsButton,
            @NonNull RecyclerView menuList,
            @NonNull LinearLayout layAds,
            @NonNull FrameLayout adViewContainer,
            @NonNull LinearLayout layAds2,
            @NonNull FrameLayout adViewContainer2) {
        this.root = root;
        this.header = header;
        this.aviationCard = aviationCard;
        this.cameraCard = cameraCard;
        this.digitalCard = digitalCard;
        this.mapCard = mapCard;
        this.qiblaCard = qiblaCard;
        this.satelliteCard = satelliteCard;
        this.standardCard = standardCard;
        this.vintageCard = vintageCard;
        this.rateButton = rateButton;
        this.settingsButton = settingsButton;
        this.menuList = menuList;
        this.layAds = layAds;
        this.adViewContainer = adViewContainer;
        this.layAds2 = layAds2;
        this.adViewContainer2 = adViewContainer2;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is inflated detached and not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand when asked, so inflate returns the layout root
        // itself; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        // One variable is reused so each failure message names the id being looked up at that
        // moment.
        int id;

        // Header (included header_bar)
        id = R.id.header_bar;
        // The header is found by R.id.header_bar here, while the location screens' bindings use
        // R.id.header.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        HeaderBarBinding header = HeaderBarBinding.bind(headerView);

        // Cards; their ids are the ones DashboardActivity.onClick switches on
        id = R.id.aviation;
        // findChildViewById casts to the declared type, so a view of another class under this id
        // throws ClassCastException instead of reaching the null check.
        ImageView aviationCard = ViewBindings.findChildViewById(rootView, id);
        if (aviationCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.camera;
        ImageView cameraCard = ViewBindings.findChildViewById(rootView, id);
        if (cameraCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.digital;
        ImageView digitalCard = ViewBindings.findChildViewById(rootView, id);
        if (digitalCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.map;
        ImageView mapCard = ViewBindings.findChildViewById(rootView, id);
        if (mapCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.qibla;
        ImageView qiblaCard = ViewBindings.findChildViewById(rootView, id);
        if (qiblaCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The resource id is R.id.satalite while the field is satelliteCard; a search by either
        // name finds only one of them.
        id = R.id.satalite;
        ImageView satelliteCard = ViewBindings.findChildViewById(rootView, id);
        if (satelliteCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.standard;
        ImageView standardCard = ViewBindings.findChildViewById(rootView, id);
        if (standardCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.vintage;
        ImageView vintageCard = ViewBindings.findChildViewById(rootView, id);
        if (vintageCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Buttons
        id = R.id.rate;
        ImageView rateButton = ViewBindings.findChildViewById(rootView, id);
        if (rateButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.settings;
        ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
        if (settingsButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Menu list
        id = R.id.menu_list;
        // Only looked up here; the binding sets no adapter or layout manager on the list.
        RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
        if (menuList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Banner slots
        id = R.id.layADs;
        // The fields lower-case the ids layADs and layADs2, and the containers' snake-case ids
        // ad_view_container and ad_view_container2 become camel-case fields.
        LinearLayout layAds = ViewBindings.findChildViewById(rootView, id);
        if (layAds == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ad_view_container;
        FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (adViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layADs2;
        LinearLayout layAds2 = ViewBindings.findChildViewById(rootView, id);
        if (layAds2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ad_view_container2;
        FrameLayout adViewContainer2 = ViewBindings.findChildViewById(rootView, id);
        if (adViewContainer2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Arguments must follow the constructor's parameter order exactly; with ten ImageViews in
        // a row, a swap would still compile and silently bind the wrong views.
        return new DashboardBinding(
            (LinearLayout) rootView,
            header,
            aviationCard,
            cameraCard,
            digitalCard,
            mapCard,
            qiblaCard,
            satelliteCard,
            standardCard,
            vintageCard,
            rateButton,
            settingsButton,
            menuList,
            layAds,
            adViewContainer,
            layAds2,
            adViewContainer2
        );
    }
}
