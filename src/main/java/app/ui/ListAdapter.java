/*
 * Shows a list of menu icons in a RecyclerView and runs an action when one is tapped, chosen by
 * row position. Binding marks the tapped row selected and sets each icon from its item's location
 * id. The click handler opens a done dialog for row 0, a review dialog whose rate button opens the
 * app's Play Store page for row 1, a plain-text send intent for row 2, or the privacy policy
 * screen for row 3. Two flags, set on show and cleared by dismiss listeners, keep each dialog from
 * opening twice at once.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.compass.PrivacyPolicyActivity;
import com.norranix.compass.R;

import java.util.ArrayList;

import app.location.SavedLocation;

import util.AdHelper;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MenuViewHolder>{

    /**
     * Used to inflate rows, build dialogs and start activities, so it must be an Activity context
     * for the dialogs to show.
     */
    Context context;
    ArrayList<SavedLocation> items;

    public ListAdapter(Context context, ArrayList<SavedLocation> items) {
        this.context = context;
        this.items = items;
    }
    /**
     * Adapter position of the last tapped row, or -1 before any tap; bind compares it with each
     * position to set the icon's selected state.
     */
    int selectedPosition = -1;
    /**
     * True while the review dialog is open: set right after show and cleared by that dialog's
     * dismiss listener.
     */
    private Boolean reviewDialogShown = false;
    /**
     * Plays the same role as reviewDialogShown, for the done dialog.
     */
    private Boolean doneDialogShown = false;

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.activity_single_item,viewGroup,false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder menuViewHolder, int i) {
        SavedLocation model = items.get(i);
        menuViewHolder.icon.setSelected(selectedPosition == i);
        // The item's location id is passed directly as the drawable resource id.
        menuViewHolder.icon.setImageResource(model.getLocationId());
        // The lambda captures the bind-time position i, which picks the action, while the
        // selection itself is taken from getAdapterPosition.
        menuViewHolder.itemView.setOnClickListener(v -> onMenuItemClick(menuViewHolder, i,v));

    }
    private static void dismissDoneDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onDoneDialogDismissed(DialogInterface dialogInterface) {
        doneDialogShown = false;
    }
    private static void dismissReviewDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onReviewDialogDismissed(DialogInterface dialogInterface) {
        reviewDialogShown = false;
    }
    private void openStoreListing(View view) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }
    private void onMenuItemClick(MenuViewHolder menuViewHolder, int i, View v1) {
        // notifyDataSetChanged rebinds every row, so the old row loses its selected state and the
        // new one gains it.
        selectedPosition = menuViewHolder.getAdapterPosition();
        notifyDataSetChanged();
        // Rows 0 to 3 each run one action; any other row only changes the selection.
        if (i == 0) {
            // A new dialog is built on every tap, so isShowing is false here and doneDialogShown
            // is what blocks a second dialog while one is open.
            Dialog d = new Dialog(context, R.style.Theme_Transparent);
            d.getWindow().setBackgroundDrawableResource(R.color.trans);
            // requestWindowFeature must run before setContentView, or Android throws.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.activity_custom);
            // Not cancelable, so back presses and outside touches don't close it; only the done
            // button does, which fires the dismiss listener that clears the flag.
            d.setCancelable(false);
            final LinearLayout popup = d.findViewById(R.id.popup);
            final ImageView btdone = d.findViewById(R.id.done);
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AdHelper.scaleView(popup, 980, 689, true);
            AdHelper.scaleView(btdone, 288, 89, true);
            btdone.setOnClickListener(v -> dismissDoneDialog(d, v));
            d.setOnDismissListener(dialogInterface -> onDoneDialogDismissed(dialogInterface));
            if (!d.isShowing() && !doneDialogShown) {
                d.show();
                doneDialogShown = true;
            }


        } else if (i == 1) {
            Dialog d = new Dialog(context, R.style.Theme_Transparent);
            d.getWindow().setBackgroundDrawableResource(R.color.trans);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.activity_review);
            d.setCancelable(false);
            final LinearLayout popup = d.findViewById(R.id.popup);
            final ImageView btclose= d.findViewById(R.id.close1);
            final ImageView btrate = d.findViewById(R.id.rate);
            AdHelper.init(d.getContext());
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AdHelper.scaleView(popup, 994, 720, true);
            AdHelper.scaleView(btrate, 450, 89, true);
            AdHelper.scaleView(btclose, 70, 70, true);
            btclose.setOnClickListener(v -> dismissReviewDialog(d, v));
            d.setOnDismissListener(dialogInterface -> onReviewDialogDismissed(dialogInterface));
            // Opens the store page but leaves the review dialog open.
            btrate.setOnClickListener(v -> openStoreListing(v));

            if (!d.isShowing() && !reviewDialogShown) {
                d.show();
                reviewDialogShown = true;
            }



        } else if (i == 2) {
            shareApp(context);
        }
        else if(i == 3){
            Intent intent = new Intent(context, PrivacyPolicyActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Puts the app's Play Store link, built from its package name, into an ACTION_SEND text/plain
     * intent. It is static, so it needs only a Context.
     */
    public static void shareApp(Context context){
        String appPackageName = context.getPackageName();
        Intent  sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id="+ appPackageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class so it can reach the adapter's context when sizing the icon.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image);
            AdHelper.init(context);
            AdHelper.scaleView(icon, 675, 70, true);

        }
    }
}
