/*
 * Builds the pages of a ViewPager of stickers. Each page inflates a three-column grid whose
 * StickerToolAdapter shows one sublist of lists and reads the files from an asset folder chosen by
 * page index. The sticker argument chooses between two folder schemes: single letters when it
 * equals "sticker" ignoring case, and "*_alpha" names otherwise. A sticker tap flows from the
 * grid's adapter through the static StickerBtnCLick to the caller, along with the position and the
 * decoded Bitmap. The page count is the number of sublists, and each page's view is both added to
 * the container and returned as its key.
 */
package pubg.photo.suit.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pubg.photo.suit.editor.R;

public class StickerPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * This field is static, so every StickerPagerAdapter shares one listener. Constructing another
     * instance replaces it for all existing pages as well.
     */
    public static StickerBtnCLick btnCLick;
    /**
     * One list of asset file names per page, indexed by page position.
     */
    ArrayList<List<String>> lists;
    /**
     * folder_name is an instance field that is rewritten for each page built, starting at "A".
     * Each page's StickerToolAdapter takes its value at construction, so later changes leave pages
     * already built unchanged. sticker holds the mode string from the constructor.
     */
    String folder_name = "A", sticker;

    public StickerPagerAdapter(Context context, String sticker, ArrayList<List<String>> lists, StickerBtnCLick btnCLick) {
        mContext = context;
        this.lists = lists;
        StickerPagerAdapter.btnCLick = btnCLick;
        this.sticker = sticker;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sticker_tool_list, collection, false);
        // The page is added to the container here, as instantiateItem requires, and destroyItem
        // removes it again.
        collection.addView(layout);

        // Any value other than "sticker", compared ignoring case, selects the "*_alpha" folders
        // below.
        if (sticker.equalsIgnoreCase("sticker")) {

            // Pages 0 to 16 map to letter folders. For any other position the default keeps the
            // last folder_name set: position 17, if built right after 16, reuses 16's folder, and
            // with no earlier page it stays "A".
            switch (position) {
                case 0:
                    folder_name = "A";
                    break;
                case 1:
                    folder_name = "B";
                    break;
                case 2:
                    folder_name = "C";
                    break;
                case 3:
                    folder_name = "D";
                    break;
                case 4:
                    folder_name = "E";
                    break;
                case 5:
                    folder_name = "F";
                    break;
                case 6:
                    folder_name = "G";
                    break;
                case 7:
                    folder_name = "H";
                    break;
                case 8:
                    folder_name = "I";
                    break;
                case 9:
                    folder_name = "J";
                    break;
                case 10:
                    folder_name = "K";
                    break;
                case 11:
                    folder_name = "L";
                    break;
                case 12:
                    folder_name = "M";
                    break;
                case 13:
                    folder_name = "N";
                    break;
                case 14:
                    folder_name = "O";
                    break;
                case 15:
                    folder_name = "P";
                    break;
                case 16:
                    folder_name = "R";
                    break;
                default:
                    break;
            }

        } else {
            // Pages 0 to 34 map to "*_alpha" folders. Beyond that, the default again keeps the
            // folder name from the page built before.
            switch (position) {
                case 0:
                    folder_name = "a_alpha";
                    break;
                case 1:
                    folder_name = "b_alpha";
                    break;
                case 2:
                    folder_name = "c_alpha";
                    break;
                case 3:
                    folder_name = "d_alpha";
                    break;
                case 4:
                    folder_name = "e_alpha";
                    break;
                case 5:
                    folder_name = "f_alpha";
                    break;
                case 6:
                    folder_name = "g_alpha";
                    break;
                case 7:
                    folder_name = "h_alpha";
                    break;
                case 8:
                    folder_name = "i_alpha";
                    break;
                case 9:
                    folder_name = "j_alpha";
                    break;
                case 10:
                    folder_name = "k_alpha";
                    break;
                case 11:
                    folder_name = "l_alpha";
                    break;
                case 12:
                    folder_name = "m_alpha";
                    break;
                case 13:
                    folder_name = "n_alpha";
                    break;
                case 14:
                    folder_name = "o_alpha";
                    break;
                case 15:
                    folder_name = "p_alpha";
                    break;
                case 16:
                    folder_name = "q_alpha";
                    break;
                case 17:
                    folder_name = "r_alpha";
                    break;
                case 18:
                    folder_name = "s_alpha";
                    break;
                case 19:
                    folder_name = "t_alpha";
                    break;
                case 20:
                    folder_name = "u_alpha";
                    break;
                case 21:
                    folder_name = "v_alpha";
                    break;
                case 22:
                    folder_name = "w_alpha";
                    break;
                case 23:
                    folder_name = "x_alpha";
                    break;
                case 24:
                    folder_name = "y_alpha";
                    break;
                case 25:
                    folder_name = "z_alpha";
                    break;
                case 26:
                    folder_name = "aa_alpha";
                    break;
                case 27:
                    folder_name = "bb_alpha";
                    break;
                case 28:
                    folder_name = "cc_alpha";
                    break;
                case 29:
                    folder_name = "dd_alpha";
                    break;
                case 30:
                    folder_name = "ee_alpha";
                    break;
                case 31:
                    folder_name = "ff_alpha";
                    break;
                case 32:
                    folder_name = "gg_alpha";
                    break;
                case 33:
                    folder_name = "hh_alpha";
                    break;
                case 34:
                    folder_name = "ii_alpha";
                    break;
                default:
                    break;
            }
        }

        RecyclerView recyclerView = layout.findViewById(R.id.sticker_tool);
        recyclerView.setNestedScrollingEnabled(false);
        // Each page gets its own adapter over lists.get(position). The position it reports is the
        // index inside this page's sublist, so the same index on different pages names different
        // stickers.
        StickerToolAdapter mAdapter = new StickerToolAdapter(mContext, lists.get(position), folder_name, new StickerToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, Bitmap img) {
                // Reads the static field at tap time, so the listener notified is the one set most
                // recently, not necessarily the one passed to this adapter.
                btnCLick.stickerClick(position, img);
            }
        });
        // Stickers fill the grid three per row, in list order.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // The returned view serves as the page key that isViewFromObject and destroyItem receive
        // later.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The key is the page view itself, so removing it reverses the addView done in
        // instantiateItem.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the inflated layout itself as the key.
        return view == object;
    }

    /**
     * Receives the index within the tapped page's list and the freshly decoded sticker Bitmap.
     */
    public interface StickerBtnCLick {
        void stickerClick(int position, Bitmap img);
    }

}
