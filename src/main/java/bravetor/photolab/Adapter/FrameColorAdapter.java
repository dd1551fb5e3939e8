/*
 * Shows the frame drawable held in SecondActivity.selectedframe once per colour, each copy tinted
 * with its row's colour, and keeps one selected row highlighted. A tap stores the position,
 * reports it through OnColorSelect and rebinds all rows so the highlight moves.
 */
package bravetor.photolab.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bravetor.photolab.R;
import bravetor.photolab.SecondActivity;

import java.util.ArrayList;

public class FrameColorAdapter extends RecyclerView.Adapter<FrameColorAdapter.FrameViewHolder> {
    Context context;
    /**
     * Defaults to 0, so the first colour row starts highlighted.
     */
    private int selectedposition;
    ArrayList<Integer> colorModelArrayList;
    OnColorSelect objOnColorSelect;

    public FrameColorAdapter(Context context, OnColorSelect objOnColorSelect, ArrayList<Integer> colorModelArrayList) {
        this.context = context;
        this.objOnColorSelect = objOnColorSelect;
        this.colorModelArrayList = colorModelArrayList;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.framelistrow, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, final int position) {
        // The frame is read from the static field at bind time, so rows show a newer frame only
        // after they are rebound, for example by notifyDataSetChanged.
        holder.ivimage.setImageResource(SecondActivity.selectedframe);
        // List entries are colour resource ids resolved through getColor, not ARGB values, and the
        // tint is applied as a colour filter on the frame image.
        holder.ivimage.setColorFilter(context.getResources().getColor(colorModelArrayList.get(position)));

        if (selectedposition == position) {
            holder.llselect.setBackgroundColor(context.getResources().getColor(R.color.blacktransselect));
        } else {
            holder.llselect.setBackgroundColor(context.getResources().getColor(R.color.trans));
        }
    }

    @Override
    public int getItemCount() {
        return colorModelArrayList.size();
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView ivimage,ivol;
        FrameLayout llselect;

        public FrameViewHolder(View itemView) {
            super(itemView);
            ivimage = itemView.findViewById(R.id.ivimage);
            ivol = itemView.findViewById(R.id.ivol);
            llselect = itemView.findViewById(R.id.llselect);

            llselect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the rebind so onBindViewHolder compares
                    // against the tapped row, and the full rebind also resets the previously
                    // selected row to transparent.
                    selectedposition = getAdapterPosition();
                    objOnColorSelect.oncoloritemselect(getAdapterPosition());
                    notifyDataSetChanged();

                }
            });

        }
    }

    public interface OnColorSelect {
        void oncoloritemselect(int position);
    }
}
