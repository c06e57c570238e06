/*
 * Shows stickers from one assets folder in a RecyclerView, one for each file name, with
 * folder_name and "/" placed before each name to form the asset path. Each bind decodes the asset
 * into a Bitmap for the row's ImageView. A tap decodes it again and passes the bound position and
 * that new Bitmap to the BtnClickListener. StickerPagerAdapter creates one of these for each page,
 * with that page's sublist and folder.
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

public class StickerToolAdapter extends RecyclerView.Adapter<StickerToolAdapter.MyViewHolder> {

    Context context;
    List<String> stickerList;
    private BtnClickListener mClickListener = null;
    private AssetManager assetManager;
    /**
     * Last decoded Bitmap, overwritten by every bind and every tap; each callback receives the
     * value assigned just before it.
     */
    Bitmap bitmap;
    /**
     * Folder inside assets that is joined with "/" to each name; for example folder "A" and name
     * "1.png" open "A/1.png".
     */
    String folder_name;

    public StickerToolAdapter(Context context, List<String> stickerList,String folder_name, BtnClickListener mClickListener) {
        this.context = context;
        this.stickerList = stickerList;
        this.folder_name = folder_name;
        this.mClickListener = mClickListener;
        assetManager = context.getAssets();

    }

    @Override
    public StickerToolAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_list_row, parent, false);

        return new StickerToolAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StickerToolAdapter.MyViewHolder holder, final int position) {
        try {

            InputStream ims = assetManager.open(folder_name + "/" + stickerList.get(position));
            BufferedInputStream bufferedInputStream = new BufferedInputStream(ims);
            // decodeStream yields null for data it cannot decode, which clears the row's image. A
            // missing asset instead throws IOException and skips both the image and the listener.
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            holder.edt_icon.setImageBitmap(bitmap);
            holder.edt_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        try {

                            // Decoding again at tap time gives the callback a Bitmap separate from
                            // the one shown. The position is the one captured when the row was
                            // bound.
                            InputStream ims = assetManager.open(folder_name + "/" + stickerList.get(position));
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

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    /**
     * Callback with the row index in this folder's list and the decoded sticker.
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
