/*
 * Shows shape images from assets in a RecyclerView where only one row can be selected. The list
 * entries are full asset paths, and each bind loads one as a Drawable and shows the check mark
 * only on the selected row. A tap stores the holder's current adapter position as selected and
 * rebinds every row so the mark moves. It then passes that position and the row's Drawable to the
 * BtnClickListener. selectedPosition starts at -1, so no row is marked until the first tap.
 */
package pubg.photo.suit.editor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pubg.photo.suit.editor.R;

public class ShapeToolAdapter extends RecyclerView.Adapter<ShapeToolAdapter.MyViewHolder> {

    Context context;
    List<String> frameList;
    private BtnClickListener mClickListener = null;
    private AssetManager assetManager;
    /**
     * Index of the marked row. The value -1 matches no position, which means nothing is selected.
     */
    int selectedPosition = -1;

    public ShapeToolAdapter(Context context, List<String> frameList, BtnClickListener mClickListener) {
        this.context = context;
        this.frameList = frameList;
        this.mClickListener = mClickListener;
        assetManager = context.getAssets();

    }

    @Override
    public ShapeToolAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shape_list_row, parent, false);

        return new ShapeToolAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ShapeToolAdapter.MyViewHolder holder, final int position) {
        try {
            // No folder prefix is added here, so each entry must be the full path inside assets.
            InputStream ims = assetManager.open(frameList.get(position));
            final Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            // Visibility is set both ways on every bind, because a recycled holder would otherwise
            // keep a mark that belongs to another row.
            if (position == selectedPosition) {
                holder.img_done.setVisibility(View.VISIBLE);
            } else {
                holder.img_done.setVisibility(View.GONE);
            }
            holder.edt_icon.setImageDrawable(d);
            // The listener sits on the whole row layout, so a tap anywhere in the row selects it.
            holder.view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        // getAdapterPosition reads the holder's current position, not the captured
                        // one. It returns NO_POSITION (-1) while the holder has no adapter
                        // position.
                        selectedPosition = holder.getAdapterPosition();
                        // Rebinds every row so the old check hides and the new one shows. The
                        // holder has no position after it, so the listener gets the one read above.
                        notifyDataSetChanged();
                        mClickListener.onBtnClick(selectedPosition, d);
                    }
                }
            });
        } catch (IOException e) {
            // An asset that cannot be opened leaves this row with no new image, no mark update and
            // no listener.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }

    /**
     * Callback with the selected index and the Drawable already shown in that row.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, Drawable img);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout view_item;

        public ImageView edt_icon, img_done;


        public MyViewHolder(View v) {
            super(v);



            edt_icon = v.findViewById(R.id.edt_icon);
            img_done = v.findViewById(R.id.img_done);
            view_item = v.findViewById(R.id.view_item);
        }

    }
}
