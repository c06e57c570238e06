/*
 * Shows background images from the assets folder "bg_image" in a RecyclerView, with one row for
 * each file name in the given list. Each bind decodes the named asset into a Bitmap for the row's
 * ImageView. A tap decodes the same asset again and hands the position and that new Bitmap to the
 * BtnClickListener.
 */
package pubg.photo.suit.editor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pubg.photo.suit.editor.R;

public class BackgroundImgAdapter extends RecyclerView.Adapter<BackgroundImgAdapter.MyViewHolder> {

    Context context;
    List<String> imageList;
    private BtnClickListener mClickListener = null;
    private AssetManager assetManager;
    /**
     * Holds the image decoded most recently; both the bind path and the click path overwrite it.
     */
    Bitmap bitmap;

    public BackgroundImgAdapter(Context context, List<String> imageList, BtnClickListener mClickListener) {
        this.context = context;
        this.imageList = imageList;
        this.mClickListener = mClickListener;
        assetManager = context.getAssets();

    }

    @Override
    public BackgroundImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.back_img_list_row, parent, false);

        return new BackgroundImgAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BackgroundImgAdapter.MyViewHolder holder, final int position) {
        try {
            // List entries are relative to "bg_image/", so an entry "a.jpg" opens the asset
            // "bg_image/a.jpg".
            InputStream ims = assetManager.open("bg_image/" + imageList.get(position));
            BufferedInputStream bufferedInputStream = new BufferedInputStream(ims);
            // decodeStream returns null for data it cannot decode, which leaves the row blank. A
            // missing asset throws IOException instead, so this row gets no new image or listener
            // and keeps what its recycled view had.
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            holder.edt_icon.setImageBitmap(bitmap);
            holder.edt_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        try {
                            // The tap decodes again rather than reusing the shown bitmap, so the
                            // callback gets its own Bitmap. The position is the one captured when
                            // the row was bound.
                            InputStream ims = assetManager.open("bg_image/" + imageList.get(position));
                            BufferedInputStream bufferedInputStream = new BufferedInputStream(ims);
                            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                            bufferedInputStream.close();
                            mClickListener.onBtnClick(position, bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Callback for a tapped background, with the row index and the image decoded from its asset.
     */
    public interface BtnClickListener {
        void onBtnClick(int position, Bitmap img);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView edt_icon;

        public MyViewHolder(View v) {
            super(v);
            edt_icon = v.findViewById(R.id.edt_icon);
        }

    }
}
