/*
 * Lists saved locations with their address, time and date, and puts a check icon on each row whose
 * address equals the "address" string stored in the "DATA" shared preferences. Taps on a row's
 * check icon and long presses on its container go to a LocationActionListener by adapter position.
 * Each is followed by a full rebind, so the check marks are recomputed from preferences. Icons are
 * loaded through Glide.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norranix.compass.R;

import java.util.ArrayList;
import java.util.Objects;

import app.location.SavedLocation;

import util.AdHelper;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder>{

    Context context;
    ArrayList<SavedLocation> locations;
    LocationActionListener listener;
    /**
     * Last tapped position, or -1; bind only checks whether it is still -1, never its value.
     */
    int selectedPosition = -1;
    /**
     * Overwritten from preferences on every bind.
     */
    String selectedAddress;

    public LocationAdapter(ArrayList<SavedLocation> locations,Context context, LocationActionListener listener) {
        this.context = context;
        this.locations = locations;
        this.listener = listener;

    }

    @NonNull
    @Override
    public LocationAdapter.LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location,parent,false));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull LocationAdapter.LocationViewHolder holder, int position) {


        Integer iconSelect = R.drawable.check_press;
        Integer icon = R.drawable.check_unpress;
        // Preferences are read on each bind, so a changed stored address shows after the next
        // rebind.
        SharedPreferences preferences= context.getSharedPreferences("DATA", Context.MODE_MULTI_PROCESS);
        // Falls back to a fixed address when none is stored, so a location with exactly that
        // address shows as checked.
        selectedAddress = preferences.getString("address","1 Example Road, Sampletown AB1 2CD,UK");
        Log.i("ContentValues", "onBindViewHolder: " +selectedAddress);
        // Objects.equals handles a null address on either side without throwing.
        if (Objects.equals(selectedAddress, locations.get(position).getAddress())) {
            Glide.with(context).load(iconSelect).into(holder.selectView);
        } else {
            Glide.with(context).load(icon).into(holder.selectView);
        }
        holder.addressView.setText(locations.get(position).getAddress());
        holder.timeView.setText(locations.get(position).getTime());
        holder.dateView.setText(locations.get(position).getDate());
        holder.selectView.setOnClickListener(v -> onItemClick(holder, position, v));
        holder.container.setOnLongClickListener(v->onItemLongClick(holder, v));
        // Before any tap nothing more happens; after one, the same address comparison picks the
        // icon again.
        if(selectedPosition==-1){

        }else if(Objects.equals(selectedAddress, locations.get(position).getAddress())){
            Glide.with(context).load(iconSelect).into(holder.selectView);
        }else {
            Glide.with(context).load(icon).into(holder.selectView);
        }
    }

    private void onItemClick(LocationAdapter.LocationViewHolder holder, int position, View v) {
        // getAdapterPosition is read at tap time, so it follows rows moved since binding; it can
        // be NO_POSITION (-1) while an update is pending.
        listener.onLocationSelected(holder.getAdapterPosition());
        selectedPosition = holder.getAdapterPosition();
        notifyDataSetChanged();
        // The toast uses the bind-time position, which can differ from the one given to the
        // listener if rows shifted.
        Toast.makeText(context, ""+locations.get(position).getAddress(), Toast.LENGTH_SHORT).show();
    }
    private boolean onItemLongClick(LocationAdapter.LocationViewHolder holder, View v) {
        listener.onLocationLongClicked(holder.getAdapterPosition());
        notifyDataSetChanged();
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder{
        TextView addressView;
        TextView timeView;
        TextView dateView;
        ImageView selectView;
        LinearLayout container;
        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.address);
            timeView = itemView.findViewById(R.id.time);
            dateView = itemView.findViewById(R.id.date);
            selectView = itemView.findViewById(R.id.select);
            container = itemView.findViewById(R.id.linear);
            AdHelper.init(context);
            AdHelper.scaleView(container,1000,300,true);
            AdHelper.scaleView(selectView,120,120,true);

        }



    }

    /**
     * Both callbacks receive adapter positions, which may be -1.
     */
    public interface LocationActionListener{
        void onLocationLongClicked(int position);
        void onLocationSelected(int position);
    }




}
