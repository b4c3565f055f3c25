/*
 * Binds skills to rows showing a name and icon, with a detail panel of type, cost, description and
 * damage type that opens and closes when the row is tapped. Cost and description text mark
 * highlighted parts with braces, which are turned into green HTML font tags. Each row's left
 * padding grows with the skill's position, so deeper entries are indented.
 */
package com.telvenor.diablo4.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvenor.diablo4.R;
import com.telvenor.diablo4.model.Skill;

import java.util.List;

public class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.SkillAdapterViewHolder>
{

    /**
     * Expansion state lives on the Skill objects themselves, so it survives rebinding while this
     * list is kept.
     */
    private List<Skill> skills;
    private Context context;

    public SkillsAdapter(List<Skill> skills, Context context)
    {
        this.skills = skills;
        this.context = context;
    }

    @NonNull
    @Override
    public SkillAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.skill_item, parent, false);
        return new SkillAdapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SkillAdapterViewHolder holder, int position)
    {
        Skill skill = skills.get(position);
        holder.nameItemView.setText(skill.getName());
        holder.iconItemView.setImageDrawable(skill.getIcon());
        setItemDescription(holder, skill);

        // Toggles the skill's expanded flag and rebinds only this row, which shows or hides the
        // panel in setItemDescription.
        holder.itemView.setOnClickListener(view ->
        {
            skill.setExpanded(!skill.isExpanded());
            notifyItemChanged(position);
        });

        setItemPadding(holder, skill);
    }

    /**
     * Positions 0 and 1 get a flat 5 px padding. Above that, the indent is position cells minus
     * one cell plus 5, where a cell is a fourteenth of the screen width. For example, a width of
     * 1400 gives a cell of 100, so position 3 indents 3 × 100 − 95 = 205 px.
     */
    private void setItemPadding(@NonNull SkillAdapterViewHolder holder, Skill skill)
    {
        if(skill.getPosition() > 1)
        {
            int cellSize = context.getResources().getDisplayMetrics().widthPixels / 14;
            int padding = skill.getPosition() * cellSize - (cellSize - 5);
            holder.itemLayout.setPadding(padding, 5,5,5);
        }
        else
        {
            holder.itemLayout.setPadding(5,5,5,5);
        }
    }

    private void setItemDescription(@NonNull SkillAdapterViewHolder holder, Skill skill)
    {
        // Visibility is set on every bind because recycled holders keep the previous skill's
        // state.
        holder.descriptionLayout.setVisibility(skill.isExpanded() ? View.VISIBLE : View.GONE);
        holder.typeItemView.setText(skill.getType());

        if(skill.getCost() != null)
        {
            // For example, a cost of '{20} points' renders 20 in green.
            String formattedCost = skill.getCost().replace("{", "<font color='green'>");
            formattedCost = formattedCost.replace("}", "</font>");
            holder.costItemView.setText(Html.fromHtml(formattedCost));
            holder.costItemView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hiding the view when there is no cost keeps a recycled row from showing another
            // skill's cost.
            holder.costItemView.setVisibility(View.GONE);
        }

        String formattedDescription = skill.getDescription().replace("{","<font color='green'>");
        formattedDescription = formattedDescription.replace("}","</font>");
        holder.descriptionItemView.setText(Html.fromHtml(formattedDescription));

        if(skill.getDamageType() != null)
        {
            String damageType = String.format("Deals %s Damage",skill.getDamageType());
            // The drawable is found by the lowercase damage type plus _damage, so Fire gives
            // fire_damage. If no such drawable exists the id is 0, which leaves the text without
            // an icon.
            int damageImageId = context.getResources().getIdentifier(skill.getDamageType().toLowerCase() + "_damage","drawable", context.getPackageName());

            holder.damageTypeItemView.setText(damageType);
            holder.damageTypeItemView.setCompoundDrawablesWithIntrinsicBounds(damageImageId, 0, 0 ,0);
            holder.damageTypeItemView.setCompoundDrawablePadding(5);
            holder.damageTypeItemView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.damageTypeItemView.setVisibility(View.GONE);
        }
    }

    public static class SkillAdapterViewHolder extends RecyclerView.ViewHolder
    {

        private final TextView nameItemView,
                                typeItemView,
                                costItemView,
                                descriptionItemView,
                                damageTypeItemView;
        private final ImageView iconItemView;
        private final LinearLayout itemLayout;
        private final LinearLayout descriptionLayout;

        private SkillAdapterViewHolder(View skillItemView)
        {
            super(skillItemView);
            nameItemView = skillItemView.findViewById(R.id.skill_name);
            typeItemView = skillItemView.findViewById(R.id.skill_type);
            costItemView = skillItemView.findViewById(R.id.skill_cost);
            descriptionItemView = skillItemView.findViewById(R.id.skill_description);
            damageTypeItemView = skillItemView.findViewById(R.id.skill_damage_type);
            iconItemView = skillItemView.findViewById(R.id.skill_icon);
            itemLayout = skillItemView.findViewById(R.id.skill_item_layout);
            descriptionLayout = skillItemView.findViewById(R.id.skill_description_layout);

        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        if (skills != null)
            return skills.size();
        else return 0;
    }
}
