/*
 * Builds one SavedLocation per drawable id in iconIds, in array order, storing the id in
 * locationId and leaving every other field at its default; with the four ids shown the list has
 * four items.
 */
package app.location;

import com.norranix.compass.R;

import java.util.ArrayList;

public class MenuItemFactory {
    int[] iconIds = new int[]{
            R.drawable.compass_calibration_selector,
            R.drawable.rate_this_selector,
            R.drawable.recommend_selector,
            R.drawable.privacy_policy_selector
    };

    public ArrayList<SavedLocation> createItems() {
        ArrayList<SavedLocation> items = new ArrayList<>();

        for (int iconId : iconIds) {
            SavedLocation item = new SavedLocation();
            item.setLocationId(iconId);
            items.add(item);
        }

        return items;
    }
}
