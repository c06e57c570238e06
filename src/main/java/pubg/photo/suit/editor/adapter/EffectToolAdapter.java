/*
 * Shows effect thumbnails from the assets folder "effects" in a RecyclerView, one for each file
 * name in the list. Binding loads the asset as a Drawable into the row's ImageView. A tap reports
 * only the bound position to the BtnClickListener, so the caller maps that index back to an effect
 * itself.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pubg.photo.suit.editor.R;

public class EffectToolAdapter extends RecyclerView.Adapter<EffectToolAdapter.MyViewHolder> {

    Context context;
    List<String> effectList;
    private BtnClickListener mClickListener = null;
    private AssetManager assetManager;

    public EffectToolAdapter(Context context, List<String> effectList, BtnClickListener mClickListener) {
        this.context = context;
        this.effectList = effectList;
        this.mClickListener = mClickListener;
        assetManager = context.getAssets();

    }

    @Override
    public EffectToolAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.effect_list_row, parent, false);

        return new EffectToolAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EffectToolAdapter.MyViewHolder holder, final int position) {
        try {
            // Entries are names inside "effects/"; for example "x.png" opens "effects/x.png".
            InputStream ims = assetManager.open("effects/" + effectList.get(position));
            // createFromStream returns null when the data is not an image, which leaves the row
            // blank. The stream is closed once the Drawable is built.
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            holder.edt_icon.setImageDrawable(d);
            holder.edt_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.onBtnClick(position);
                    }
                }
            });
        } catch (IOException e) {
            // When the asset cannot be opened, this row gets neither an image nor a listener, so a
            // recycled view keeps its previous ones.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return effectList.size();
    }

    /**
     * Callback carrying only the tapped row index.
     */
    public interface BtnClickListener {
        void onBtnClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView edt_icon;

        public MyViewHolder(View v) {
            super(v);
            edt_icon = v.findViewById(R.id.edt_icon);
        }

    }
}
