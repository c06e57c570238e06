/*
 * Shows frame-tool icons from drawable resource IDs as FloatingActionButtons in a RecyclerView,
 * with elevation set to zero. Each bind sets the icon for its position and a listener. The
 * listener sends that position and the button to the BtnClickListener.
 */
package pubg.photo.suit.editor.adapter;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pubg.photo.suit.editor.R;

public class FrameToolAdapter extends RecyclerView.Adapter<FrameToolAdapter.MyViewHolder> {

    Context context;
    List<Integer> iconList;
    private BtnClickListener mClickListener = null;

    public FrameToolAdapter(Context context, List<Integer> iconList, BtnClickListener mClickListener) {
        this.context = context;
        this.iconList = iconList;
        this.mClickListener = mClickListener;
    }

    @Override
    public FrameToolAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edit_tool_list_row, parent, false);

        return new FrameToolAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FrameToolAdapter.MyViewHolder holder, final int position) {
        // Every list entry has to be a drawable resource ID, or getDrawable throws
        // Resources.NotFoundException.
        holder.edt_icon.setImageDrawable(context.getResources().getDrawable(iconList.get(position)));
        // setElevation needs Lollipop or later; older versions rely on the compat setter only.
        // Both paths end with no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.edt_icon.setElevation(0);
            holder.edt_icon.setCompatElevation(0.0f);
        } else {
            holder.edt_icon.setCompatElevation(0.0f);
        }

        holder.edt_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // The position is the value captured when the row was bound.
                    mClickListener.onBtnClick(position, holder.edt_icon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }

    /**
     * Callback receiving the tapped index and its FloatingActionButton.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, FloatingActionButton fl);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public FloatingActionButton edt_icon;

        public MyViewHolder(View v) {
            super(v);
            edt_icon = v.findViewById(R.id.edt_icon);
        }

    }
}
