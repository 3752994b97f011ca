/*
 * Binds the views of the activity_weather layout into final fields so callers can update a weather
 * screen's text, icons and containers directly. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up each required id in alphabetical order of the id names
 * and throws a NullPointerException naming the first one missing. The nested header view is handed
 * to HeaderBarBinding.bind, whose result becomes the headerBar field. After every lookup succeeds,
 * the root is cast to RelativeLayout and all references go to the constructor in that same order.
 * The binding only stores references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norranix.compass.R;

/**
 * View binding for layout activity_weather.xml
 * 
 * This binding holds references to views in the activity_weather.xml layout,
 * eliminating the need for findViewById() calls.
 */
public final class ActivityWeatherBinding {
    
    /**
     * Set once from the cast root view; getRoot is the only way to reach it.
     */
    private final RelativeLayout root;
    
    // Location info
    public final TextView address;
    /**
     * Bound from id location, the same id name that ActivityMain2Binding binds in its own layout;
     * each binding searches only its own root, so the two never collide.
     */
    public final ImageView location;
    
    // Weather icons and info
    public final ImageView cloudIcon;
    /**
     * Row containers such as this one are bound separately from the icon and text inside them, so
     * a caller can act on the whole row through one reference.
     */
    public final LinearLayout cloudLinear;
    public final TextView cloudTxt;
    public final ImageView humidityIcon;
    public final LinearLayout humidityLinear;
    public final ImageView pressureIcon;
    public final LinearLayout pressureLinear;
    public final ImageView sunriseIcon;
    public final LinearLayout sunriseLinear;
    public final ImageView sunsetIcon;
    public final LinearLayout sunsetLinear;
    public final ImageView visIcon;
    public final LinearLayout visLinear;
    /**
     * An ImageView bound from id wind_direction, separate from the direction TextView below.
     */
    public final ImageView windDirection;
    /**
     * The two wind rows have distinct ids, wind_linear1 and wind_linear2, and each must be
     * present.
     */
    public final LinearLayout windLinear1;
    public final LinearLayout windLinear2;
    public final ImageView windSpeed;
    
    // Weather data text views
    public final TextView direction;
    public final TextView feel;
    public final TextView humidity;
    public final TextView pressure;
    public final TextView status;
    public final TextView sunrise;
    public final TextView sunset;
    public final TextView temp;
    public final TextView wind;
    public final TextView visibilityTxt;
    
    // Error and status views
    public final TextView errorText;
    public final ImageView image;
    /**
     * Field name is the camel-case form of id updated_at.
     */
    public final TextView updatedAt;
    
    // Containers
    public final RelativeLayout mainContainer;
    
    // Header
    public final HeaderBarBinding headerBar;
    
    public final ImageView line;
    public final LinearLayout lv2;
    
    /**
     * All 39 parameters follow the alphabetical order of their ids, which is also the order bind
     * looks them up and passes them. Many share a type (TextView, ImageView, LinearLayout), so a
     * swapped pair still compiles and runs but puts data into the wrong view. Keeping the
     * alphabetical order when adding a view makes the two lists easy to compare.
     */
    private ActivityWeatherBinding(
            @NonNull RelativeLayout root,
            @NonNull TextView address,
            @NonNull ImageView cloudIcon,
            @NonNull LinearLayout cloudLinear,
            @NonNull TextView cloudTxt,
            @NonNull LinearLayout detailsContainer,
            @NonNull TextView direction,
            @NonNull TextView errorText,
            @NonNull TextView feel,
            @NonNull HeaderBarBinding headerBar,
            @NonNull TextView humidity,
            @NonNull ImageView humidityIcon,
            @NonNull LinearLayout humidityLinear,
            @NonNull ImageView image,
            @NonNull ImageView line,
            @NonNull ImageView location,
            @NonNull LinearLayout lv,
            @NonNull LinearLayout lv2,
            @NonNull RelativeLayout mainContainer,
            @NonNull TextView pressure,
            @NonNull ImageView pressureIcon,
            @NonNull LinearLayout pressureLinear,
            @NonNull TextView status,
            @NonNull TextView sunrise,
            @NonNull ImageView sunriseIcon,
            @NonNull LinearLayout sunriseLinear,
            @NonNull TextView sunset,
            @NonNull ImageView sunsetIcon,
            @NonNull LinearLayout sunsetLinear,
            @NonNull TextView temp,
            @NonNull TextView updatedAt,
            @NonNull ImageView visIcon,
            @NonNull LinearLayout visLinear,
            @NonNull TextView visibilityTxt,
            @NonNull TextView wind,
            @NonNull ImageView windDirection,
            @NonNull LinearLayout windLinear1,
            @NonNull LinearLayout windLinear2,
            @NonNull ImageView windSpeed) {
        this.root = root;
        this.address = address;
        this.cloudIcon = cloudIcon;
        this.cloudLinear = cloudLinear;
        this.cloudTxt = cloudTxt;
        this.direction = direction;
        this.errorText = errorText;
        this.feel = feel;
        this.headerBar = headerBar;
        this.humidity = humidity;
        this.humidityIcon = humidityIcon;
        this.humidityLinear = humidityLinear;
        this.image = image;
        this.line = line;
        this.location = location;
        this.lv2 = lv2;
        this.mainContainer = mainContainer;
        this.pressure = pressure;
        this.pressureIcon = pressureIcon;
        this.pressureLinear = pressureLinear;
        this.status = status;
        this.sunrise = sunrise;
        this.sunriseIcon = sunriseIcon;
        this.sunriseLinear = sunriseLinear;
        this.sunset = sunset;
        this.sunsetIcon = sunsetIcon;
        this.sunsetLinear = sunsetLinear;
        this.temp = temp;
        this.updatedAt = updatedAt;
        this.visIcon = visIcon;
        this.visLinear = visLinear;
        this.visibilityTxt = visibilityTxt;
        this.wind = wind;
        this.windDirection = windDirection;
        this.windLinear1 = windLinear1;
        this.windLinear2 = windLinear2;
        this.windSpeed = windSpeed;
    }
    
    /**
     * Always returns the same root instance, since the field is final.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
    
    /**
     * Equivalent to passing a null parent and false, so the root is left detached and gets no
     * layout params from a container.
     */
    @NonNull
    public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * If attachToParent is true, parent must be non-null; if false, parent may be null.
     */
    @NonNull
    public static ActivityWeatherBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root rather than the parent,
        // which bind needs for its RelativeLayout cast; passing parent still yields layout params
        // that suit it.
        View root = inflater.inflate(R.layout.activity_weather, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if a view is missing the exception is thrown with
            // the root already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * rootView must be the root of an activity_weather inflation and a RelativeLayout. Each of the
     * 38 looked-up ids must exist among its descendants, or a NullPointerException naming that id
     * stops the bind.
     */
    @NonNull
    public static ActivityWeatherBinding bind(@NonNull View rootView) {
        // Reused for each lookup so that the error message always names the id whose lookup just
        // failed.
        int id;
        
        // Address
        id = R.id.address;
        // findChildViewById searches only rootView's children and their subtrees, returning null
        // if none has the id.
        TextView address = ViewBindings.findChildViewById(rootView, id);
        if (address == null) {
            // The message holds the full resource name of the id, for example package:id/address,
            // rather than its integer value.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.cloud_icon;
        ImageView cloudIcon = ViewBindings.findChildViewById(rootView, id);
        if (cloudIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.cloud_linear;
        LinearLayout cloudLinear = ViewBindings.findChildViewById(rootView, id);
        if (cloudLinear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.cloud_txt;
        TextView cloudTxt = ViewBindings.findChildViewById(rootView, id);
        if (cloudTxt == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // detailsContainer must exist for binding to succeed, though no field keeps it.
        id = R.id.detailsContainer;
        LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
        if (detailsContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.direction;
        TextView direction = ViewBindings.findChildViewById(rootView, id);
        if (direction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.errorText;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.feel;
        TextView feel = ViewBindings.findChildViewById(rootView, id);
        if (feel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Header
        id = R.id.header;
        // Fetched as a plain View, because HeaderBarBinding.bind checks the type itself by casting
        // to ConstraintLayout.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The header bar and the image inside it both use id header. The lookup just above walks
        // each subtree parent-first, so it reaches the outer header view before its inner image.
        // HeaderBarBinding.bind then searches only inside that view and finds the image.
        HeaderBarBinding headerBar = HeaderBarBinding.bind(headerView);
        
        id = R.id.humidity;
        TextView humidity = ViewBindings.findChildViewById(rootView, id);
        if (humidity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.humidity_icon;
        ImageView humidityIcon = ViewBindings.findChildViewById(rootView, id);
        if (humidityIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.humidity_linear;
        LinearLayout humidityLinear = ViewBindings.findChildViewById(rootView, id);
        if (humidityLinear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Required like every other id; if it is absent, binding stops here and the later ids are
        // never checked.
        id = R.id.line;
        ImageView line = ViewBindings.findChildViewById(rootView, id);
        if (line == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Location icon
        id = R.id.location;
        ImageView location = ViewBindings.findChildViewById(rootView, id);
        if (location == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // lv is looked up and verified but not kept as a field, so the layout must still contain
        // it.
        id = R.id.lv;
        LinearLayout lv = ViewBindings.findChildViewById(rootView, id);
        if (lv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.lv2;
        LinearLayout lv2 = ViewBindings.findChildViewById(rootView, id);
        if (lv2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Must be a RelativeLayout, distinct from rootView; the root itself is not found by this
        // search because only children are scanned.
        id = R.id.mainContainer;
        RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
        if (mainContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.pressure;
        TextView pressure = ViewBindings.findChildViewById(rootView, id);
        if (pressure == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.pressure_icon;
        ImageView pressureIcon = ViewBindings.findChildViewById(rootView, id);
        if (pressureIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.pressure_linear;
        LinearLayout pressureLinear = ViewBindings.findChildViewById(rootView, id);
        if (pressureLinear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.status;
        TextView status = ViewBindings.findChildViewById(rootView, id);
        if (status == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.sunrise;
        TextView sunrise = ViewBindings.findChildViewById(rootView, id);
        if (sunrise == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.sunrise_icon;
        ImageView sunriseIcon = ViewBindings.findChildViewById(rootView, id);
        if (sunriseIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.sunrise_linear;
        LinearLayout sunriseLinear = ViewBindings.findChildViewById(rootView, id);
        if (sunriseLinear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.sunset;
        TextView sunset = ViewBindings.findChildViewById(rootView, id);
        if (sunset == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.sunset_icon;
        ImageView sunsetIcon = ViewBindings.findChildViewById(rootView, id);
        if (sunsetIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.sunset_linear;
        LinearLayout sunsetLinear = ViewBindings.findChildViewById(rootView, id);
        if (sunsetLinear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.temp;
        TextView temp = ViewBindings.findChildViewById(rootView, id);
        if (temp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Looked up by id updated_at; the field name is its camel-case form.
        id = R.id.updated_at;
        TextView updatedAt = ViewBindings.findChildViewById(rootView, id);
        if (updatedAt == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.vis_icon;
        ImageView visIcon = ViewBindings.findChildViewById(rootView, id);
        if (visIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.vis_linear;
        LinearLayout visLinear = ViewBindings.findChildViewById(rootView, id);
        if (visLinear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The id is visibility_txt, while its row and icon use the shorter vis_ prefix.
        id = R.id.visibility_txt;
        TextView visibilityTxt = ViewBindings.findChildViewById(rootView, id);
        if (visibilityTxt == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.wind;
        TextView wind = ViewBindings.findChildViewById(rootView, id);
        if (wind == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.wind_direction;
        ImageView windDirection = ViewBindings.findChildViewById(rootView, id);
        if (windDirection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The two wind rows are looked up one after the other, so if both are missing only
        // wind_linear1 is reported.
        id = R.id.wind_linear1;
        LinearLayout windLinear1 = ViewBindings.findChildViewById(rootView, id);
        if (windLinear1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.wind_linear2;
        LinearLayout windLinear2 = ViewBindings.findChildViewById(rootView, id);
        if (windLinear2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.wind_speed;
        ImageView windSpeed = ViewBindings.findChildViewById(rootView, id);
        if (windSpeed == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Reached only after all lookups pass. The RelativeLayout cast is checked last, and the
        // arguments are passed in the same alphabetical order as the constructor's parameters.
        return new ActivityWeatherBinding(
            (RelativeLayout) rootView,
            address,
            cloudIcon,
            cloudLinear,
            cloudTxt,
            detailsContainer,
            direction,
            errorText,
            feel,
            headerBar,
            humidity,
            humidityIcon,
            humidityLinear,
            image,
            line,
            location,
            lv,
            lv2,
            mainContainer,
            pressure,
            pressureIcon,
            pressureLinear,
            status,
            sunrise,
            sunriseIcon,
            sunriseLinear,
            sunset,
            sunsetIcon,
            sunsetLinear,
            temp,
            updatedAt,
            visIcon,
            visLinear,
            visibilityTxt,
            wind,
            windDirection,
            windLinear1,
            windLinear2,
            windSpeed
        );
    }
}
