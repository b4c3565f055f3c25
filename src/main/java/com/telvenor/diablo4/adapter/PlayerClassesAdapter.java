/*
 * Shows a list of player class keys as tappable cards. Each card's name string and portrait
 * drawable are looked up by a resource name built from the key. Tapping a card opens the class
 * details screen with that key. Each card's minimum height is derived from the screen's longer
 * side.
 */
package com.telvenor.diablo4.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.telvenor.diablo4.R;

import java.util.List;

public class PlayerClassesAdapter extends RecyclerView.Adapter<PlayerClassesAdapter.PlayerClassesViewHolder>
{

    /**
     * Keys such as x; each must have matching x_name string and x_portrait drawable resources.
     */
    private List<String> playerClasses;
    private Context context;

    public PlayerClassesAdapter(List<String> playerClasses, Context context)
    {
        this.playerClasses = playerClasses;
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setPlayerClasses(List<String> playerClasses)
    {
        this.playerClasses = playerClasses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlayerClassesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.player_class_item,parent,false);
        return new PlayerClassesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerClassesViewHolder holder, int position)
    {
        // Height is recomputed on every bind and is the same value for all rows.
        int itemHeight = calculateItemHeight(context);
        holder.itemLayout.setMinimumHeight(itemHeight);

        String playerClass = playerClasses.get(position);
        // getIdentifier returns 0 when no string is named after the key, and getString then throws
        // Resources.NotFoundException.
        int nameStringId = context.getResources().
                getIdentifier(String.format("%s_name",playerClass),
                        "string", context.getPackageName());
        String className = context.getString(nameStringId);
        holder.nameItemView.setText(className);

        int portraitId = context.getResources().
                getIdentifier(String.format("%s_portrait",playerClass)
                        ,"drawable", context.getPackageName());
        holder.classIcon.setImageDrawable(context.getDrawable(portraitId));
        holder.classIcon.setMinimumHeight(itemHeight);

        // The key is passed under player_class_name for the details screen to read.
        holder.itemView.setOnClickListener(view ->
        {
            Bundle playerClassNameBundle = new Bundle();
            playerClassNameBundle.putString("player_class_name",playerClass);
            Navigation.findNavController(view)
                    .navigate(R.id.action_classesFragment_to_classDetailsFragment, playerClassNameBundle);
        });
    }

    static class PlayerClassesViewHolder extends RecyclerView.ViewHolder
    {

        private final TextView nameItemView;
        private final LinearLayout itemLayout;
        private final ImageView classIcon;


        private PlayerClassesViewHolder(View itemView)
        {
            super(itemView);
            nameItemView = itemView.findViewById(R.id.class_name_text);
            itemLayout = itemView.findViewById(R.id.class_name_layout);
            classIcon = itemView.findViewById(R.id.class_icon);
        }
    }

    /**
     * Takes the longer screen side in pixels, divides by five and adds 15; a 1080 by 2340 screen
     * gives 2340 / 5 + 15 = 483.
     */
    public int calculateItemHeight(Context context)
    {
        int largerAxis = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        return (largerAxis / 5) + 15;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        if (playerClasses != null)
            return playerClasses.size();
        else return 0;
    }
}
