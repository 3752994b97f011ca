/*
 * Binds the views of the activity_main2 layout to typed, final references so callers can reach
 * them without lookups of their own. A caller either uses an inflate overload, which inflates the
 * layout and hands its root to bind, or calls bind directly on a view inflated elsewhere. bind
 * looks up each required child id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. It hands the nested tool bar view to ToolBarBinding.bind. The resulting
 * instance only holds references to the views; it keeps no other state and does not change them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.norranix.compass.R;

/**
 * View binding for layout activity_main2.xml
 * 
 * This binding holds references to views in the activity_main2.xml layout,
 * eliminating the need for findViewById() calls.
 */
public final class ActivityMain2Binding {
    
    /**
     * Set once from the view handed to bind, which must be a RelativeLayout; getRoot exposes it
     * and there is no setter.
     */
    private final RelativeLayout root;
    
    // Ad views
    public final android.widget.FrameLayout adViewContainer;
    
    // Compass elements
    public final ImageView compass;
    
    // Containers
    public final android.widget.FrameLayout nativeAdsFrame;
    
    // Location
    public final ImageView location;
    
    // Logo
    public final ImageView logo;
    
    // Toolbar
    public final ToolBarBinding toolBar;
    
    public final ImageView txt;
    
    // Weather
    public final ImageView weather;
    
    /**
     * Receives every view that bind verified, by position, in the order bind passes them, and
     * assigns the root and each public field from its matching argument. Many parameters share a
     * type (mostly ImageView), so reordering this list without reordering the call in bind would
     * compile and quietly attach fields to the wrong views.
     */
    private ActivityMain2Binding(
            RelativeLayout root,
            TextView adAdvertiser,
            TextView adAttribution,
            TextView adBody,
            Button adCallToAction,
            TextView adHeadline,
            ImageView adIcon,
            RatingBar adStars,
            NativeAdView adView,
            android.widget.FrameLayout adViewContainer,
            ImageView compass,
            android.widget.FrameLayout nativeAdsFrame,
            LinearLayout layAds,
            LinearLayout llAds,
            ImageView location,
            ImageView logo,
            ToolBarBinding toolBar,
            ImageView txt,
            ImageView weather) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.compass = compass;
        this.nativeAdsFrame = nativeAdsFrame;
        this.location = location;
        this.logo = logo;
        this.toolBar = toolBar;
        this.txt = txt;
        this.weather = weather;
    }
    
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
    
    /**
     * With no parent, the inflater has no container to build layout params from, so the root's
     * layout_ attributes take effect only once it is added to a parent that supplies them.
     */
    @NonNull
    public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * When attachToParent is true, parent must be non-null because it is dereferenced to add the
     * root; when false, parent may be null and only informs the inflater.
     */
    @NonNull
    public static ActivityMain2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false on purpose: with true, LayoutInflater returns the parent instead
        // of the layout root, and bind needs the layout root. Passing parent still lets the
        // inflater create layout params that suit that container.
        View root = inflater.inflate(R.layout.activity_main2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }
    
    /**
     * rootView must be the root of an activity_main2 inflation. Each id below must exist among its
     * descendants, and rootView must be a RelativeLayout; otherwise this throws
     * NullPointerException or ClassCastException respectively.
     */
    @NonNull
    public static ActivityMain2Binding bind(@NonNull View rootView) {
        int id;
        
        // Ad views
        id = R.id.ad_advertiser;
        // findChildViewById searches only the children of rootView and their subtrees, never
        // rootView itself, and yields null when no view has the id.
        TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
        if (adAdvertiser == null) {
            // The message gives the full resource name (package:id/entry) rather than the integer
            // id. Checks run in this fixed order and stop at the first failure: if both ad_icon
            // and compass were absent, the message would name ad_icon and compass would never be
            // checked.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_attribution;
        TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
        if (adAttribution == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_body;
        TextView adBody = ViewBindings.findChildViewById(rootView, id);
        if (adBody == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_call_to_action;
        Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
        if (adCallToAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_headline;
        TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
        if (adHeadline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_icon;
        ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
        if (adIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_stars;
        RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
        if (adStars == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_view;
        NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ad_view_container;
        android.widget.FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (adViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Compass
        id = R.id.compass;
        ImageView compass = ViewBindings.findChildViewById(rootView, id);
        if (compass == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Native ads frame
        id = R.id.flNativeAds;
        android.widget.FrameLayout nativeAdsFrame = ViewBindings.findChildViewById(rootView, id);
        if (nativeAdsFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Ad layout containers
        id = R.id.layADs;
        LinearLayout layAds = ViewBindings.findChildViewById(rootView, id);
        if (layAds == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.ll_ads;
        LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
        if (llAds == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Location
        id = R.id.location;
        ImageView location = ViewBindings.findChildViewById(rootView, id);
        if (location == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Logo
        id = R.id.logo;
        ImageView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Toolbar
        id = R.id.tool;
        // Fetched as a plain View because ToolBarBinding.bind checks its concrete type by casting
        // it to ConstraintLayout.
        View toolView = ViewBindings.findChildViewById(rootView, id);
        if (toolView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The nested bind resolves back, header and title inside the tool view only, so views with
        // the same ids elsewhere in activity_main2 are not picked up; any failure there propagates
        // and no outer binding is built.
        ToolBarBinding toolBar = ToolBarBinding.bind(toolView);
        
        id = R.id.txt;
        ImageView txt = ViewBindings.findChildViewById(rootView, id);
        if (txt == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Weather
        id = R.id.weather;
        ImageView weather = ViewBindings.findChildViewById(rootView, id);
        if (weather == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root cast comes last, so a root of the wrong type is detected only after every id
        // has been found.
        return new ActivityMain2Binding(
            (RelativeLayout) rootView,
            adAdvertiser,
            adAttribution,
            adBody,
            adCallToAction,
            adHeadline,
            adIcon,
            adStars,
            adView,
            adViewContainer,
            compass,
            nativeAdsFrame,
            layAds,
            llAds,
            location,
            logo,
            toolBar,
            txt,
            weather
        );
    }
}
