/*
 * Binds a list of job type strings to radio-button rows and keeps one selected position for the
 * whole list. A tap records the row's position and rebinds every row, so only that row is shown
 * checked. It then hands the row's text to the ItemClickListener.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.hellosuzuki.Interface.ItemClickListener;
import com.evlenor.hellosuzuki.R;

import java.util.ArrayList;

/**
 * Single-choice list of job type names, one radio button per row. Tapping a row checks it,
 * unchecks the others and passes the row's text to the listener.
 */
public class JobTypeListAdapter extends RecyclerView.Adapter<JobTypeListAdapter.ViewHolder> {

    private ArrayList<String> jobTypes;
    private ItemClickListener listener;
    /**
     * NO_POSITION means no row is checked until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public JobTypeListAdapter(ArrayList<String> jobTypes, ItemClickListener listener) {
        this.jobTypes = jobTypes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root view of item_job_type must be a RadioButton, or this cast throws.
        RadioButton radioButton = (RadioButton) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_job_type, parent, false);
        return new ViewHolder(radioButton);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.radioButton.setText(jobTypes.get(position));
        // The checked state is set on every bind because holders are reused; otherwise a recycled
        // row could keep another row's check.
        holder.radioButton.setChecked(position == selectedPosition);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, because rows can
                // shift. It is NO_POSITION while a layout is pending, and then the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = position;
                // Rebinding all rows unchecks the previously selected one. A tap on row 2 after
                // row 0 leaves only row 2 checked.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(jobTypes.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return jobTypes == null ? 0 : jobTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;

        ViewHolder(RadioButton itemView) {
            super(itemView);
            radioButton = itemView;
        }
    }
}
