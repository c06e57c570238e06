/*
 * Builds a square photo composition: the user's picture in a gesture image view, a background of a
 * solid color or an asset image behind it, an optional frame overlay, and movable stickers made
 * from asset images or typed text. onCreate calls setInit, which finds the views, reads the asset
 * folder listings, loads the incoming image and captures two source bitmaps; it then calls
 * setContent, which wires the tool bars, sliders and dialogs. The shared fields bitmap and
 * blrBitmap hold the unblurred sources that the saturation, blur and flip tools read, so repeated
 * edits start from the source and do not stack. IconList drives the bottom bar, and setVisible
 * rewrites it to mark the active tool. The done button captures main_ly into a bitmap, and
 * saveBitmap writes it as a JPEG and hands the file to SaveImageActivity.
 */
package pubg.photo.suit.editor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.fxn.pix.Pix;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.infi.colorpickerslider.ColorPicker;
import com.isseiaoki.simplecropview.util.Logger;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import pubg.photo.suit.editor.R;
import pubg.photo.suit.editor.adapter.BackgroundImgAdapter;
import pubg.photo.suit.editor.adapter.BgToolAdapter;
import pubg.photo.suit.editor.adapter.EditToolAdapter;
import pubg.photo.suit.editor.adapter.EffectToolAdapter;
import pubg.photo.suit.editor.adapter.FrameToolAdapter;
import pubg.photo.suit.editor.adapter.StickerPagerAdapter;
import pubg.photo.suit.editor.ui.fragment.AbstractFrameFragment;
import pubg.photo.suit.editor.ui.fragment.GalaxyFrameFragment;
import pubg.photo.suit.editor.ui.fragment.PictureFrameFragment;
import pubg.photo.suit.editor.ui.fragment.RoundFrameFragment;
import pubg.photo.suit.editor.utils.AdUtils;
import pubg.photo.suit.editor.utils.Filter_util;
import pubg.photo.suit.editor.utils.PrefManager;
import pubg.photo.suit.editor.utils.TextViewOutline;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Frame selections from all four frame fragments come back through the one click method, because
 * they share a callback shape; onResult is the callback required by the fabulous-filter fragment
 * base.
 */
public class EditImageActivity extends BaseActivity implements AAH_FabulousFragment.Callbacks, RoundFrameFragment.BtnCLick, GalaxyFrameFragment.BtnCLick, AbstractFrameFragment.BtnCLick, PictureFrameFragment.BtnCLick{
    private static final String TAG = "SampleStickerView";

    GalaxyFrameFragment galaxyFrame;
    RoundFrameFragment roundFrame;
    AbstractFrameFragment abstractFrame;
    PictureFrameFragment pictureFrame;
    /**
     * setUpStickerDlg rebuilds this dialog on every call; the field holds the latest one so that
     * its sticker click handlers can dismiss it.
     */
    Dialog StickerDialog;
    LinearLayout saturationProcess_ly;
    LinearLayout blr_ly;
    TextView tv_process_text;
    LinearLayout bg_tool;
    /**
     * Backing list of the bottom tool bar adapter. setVisible clears and refills this same
     * instance, so the adapter must keep a reference to it. Its order (frame, background,
     * saturation, brightness, filter, blur, text, flip) matches the position switch in setContent.
     */
    List<Integer> IconList = new ArrayList<>();
    List<Integer> BgList = new ArrayList<>();
    List<Integer> EfList = new ArrayList<>();
    /**
     * FilterList and EffectList are both filled from the "effects" asset folder; only FilterList
     * is handed to the effect adapter.
     */
    List<String> FilterList = new ArrayList<>();
    List<String> EffectList = new ArrayList<>();
    List<Integer> FrameList = new ArrayList<>();
    List<String> StickerList = new ArrayList<>();
    List<String> AlphaList = new ArrayList<>();
    List<String> BackImgList = new ArrayList<>();//bg_image/
    /**
     * One list of file names per sticker asset folder, in the folder order used in setInit;
     * Alpha_lists is built the same way for the alpha folders.
     */
    ArrayList<List<String>> Sticker_lists = new ArrayList<>();
    ArrayList<List<String>> Alpha_lists = new ArrayList<>();
    EditToolAdapter editToolAdapter;
    TextView tvProcess;
    SeekBar seek_fblr, seek_saturation, seek_brightness, seek_blr;
    /**
     * Unedited source of the main image. The saturation, blur and flip tools read it, and
     * flipImage replaces it with its flipped result.
     */
    private Bitmap bitmap;
    /**
     * Unblurred source of the background. The color picker and the background image dialog replace
     * it, and the background blur slider always blurs from it.
     */
    private Bitmap blrBitmap;
    Uri imgUri;

    GestureImageView main_imageView;
    FrameLayout main_ly;
    ImageView btn_done;
    ImageView btn_back;
    ImageView back_image;
    ImageView frame_ly;
    private Filter_util filter_util;
    RecyclerView effect_tool;
    RecyclerView frame_tool;
    RecyclerView bg_color_tool;
    RecyclerView bottom_tool;

    StickerView stickerView;
    /**
     * Request code passed to Pix in openGallery and matched again in onActivityResult.
     */
    int RequestCode = 255;
    /**
     * Flip toggle: true means the next flip mirrors left to right, false means top to bottom.
     */
    boolean angle = true;

    LineColorPicker picker;

    ShowcaseView sv;
    private PrefManager prefManager;

    /**
     * Starts from the identity matrix and puts the same value in the offset column of the red,
     * green and blue rows, leaving alpha alone. Offsets are in 0..255 channel units and results
     * are clamped. For example, 50 turns (100,120,130) into (150,170,180), and -120 turns it into
     * (0,0,10).
     */
    public static ColorMatrixColorFilter brightIt(int brightness) {
        ColorMatrix colorMatrix = new ColorMatrix();
        float[] colorT = new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0};

        colorMatrix.set(colorT);
        return new ColorMatrixColorFilter(colorMatrix);

    }

    /**
     * Returns the path of an app folder under the external storage root and creates the folder if
     * it is missing. It returns an empty string when the root is not writable, or when the folder
     * cannot be written after mkdirs, including when mkdirs fails.
     */
    public static String getDirPath() {
        String dirPath = "";
        File imageDir = null;
        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir.getPath() + "/pubgphotoeditor");
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite())
                dirPath = imageDir.getPath();
        }
        return dirPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edite_image);
        prefManager = new PrefManager(this);

        // On first launch only, a coach mark points at the main image view. The first-launch flag
        // is cleared when the overlay hides, so the overlay keeps appearing until the user
        // dismisses it once.
        if (prefManager.isFirstTimeLaunch()) {
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Converts 12 dp to pixels for the button margin; at density 2.0 this gives 24 px on
            // each side.
            int margin = (int) (getResources().getDisplayMetrics().density * 12);
            lps.setMargins(margin, margin, margin, margin);

            ViewTarget target = new ViewTarget(R.id.ucrop_view, this);
            sv = new ShowcaseView.Builder(this)
                    .withMaterialShowcase()
                    .setTarget(target)
                    .setContentTitle("")
                    .setContentText("Long click on your image to change image")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .replaceEndButton(R.layout.showcase_button)
                    .build();
            sv.setButtonPosition(lps);


            sv.setOnShowcaseEventListener(new OnShowcaseEventListener() {
                @Override
                public void onShowcaseViewHide(ShowcaseView showcaseView) {
                    prefManager.setFirstTimeLaunch(false);

                }

                @Override
                public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseViewShow(ShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                }
            });
        }

        AdUtils.fullscreenCount = 0;
        setInit();
        setContent();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setInit() {

        main_imageView = findViewById(R.id.ucrop_view);
        main_ly = findViewById(R.id.main_ly);
        saturationProcess_ly = findViewById(R.id.saturationProcess_ly);
        tvProcess = findViewById(R.id.tvProcess);
        btn_done = findViewById(R.id.btn_done);
        btn_back = findViewById(R.id.btn_back);
        picker = findViewById(R.id.picker);
        back_image = findViewById(R.id.back_image);

        tv_process_text = findViewById(R.id.tv_process_text);
        frame_ly = findViewById(R.id.frame_ly);
        bottom_tool = findViewById(R.id.bottom_tool);
        effect_tool = findViewById(R.id.effect_tool);
        frame_tool = findViewById(R.id.frame_tool);
        bg_color_tool = findViewById(R.id.bg_color_tool);
        bg_tool = findViewById(R.id.bg_tool);
        seek_blr = findViewById(R.id.seek_blr);
        blr_ly = findViewById(R.id.blr_ly);
        seek_fblr = findViewById(R.id.seek_fblr);
        seek_saturation = findViewById(R.id.seek_saturation);
        seek_brightness = findViewById(R.id.seek_brightness);
        stickerView = findViewById(R.id.sticker_view);


        // The default background is a plain white 500x500 bitmap. The background view is stretched
        // with FIT_XY in setUpImage, and the thread at the end of setInit captures this bitmap as
        // the first blur source.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(Color.WHITE);

        back_image.setImageBitmap(bm);

        // Three corner handles go on every sticker: delete at top left, zoom at bottom right, and
        // horizontal flip at top right. They are registered on the sticker view after the asset
        // loops.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_round_sticker_cancle),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_round_sticker_zoom_in_out),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_round_sticker_flip),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        String selectedAlpha;


        // Lists 35 folders, a_alpha through ii_alpha, in order. If a listing throws IOException,
        // AlphaList keeps its previous value and is added again, so Alpha_lists still gets one
        // entry per folder and indexes stay aligned. A failure on the first folder adds the
        // initial empty list.
        for (int j = 0; j <= 34; j++) {
            switch (j) {
                case 0:
                    selectedAlpha = "a_alpha";
                    break;
                case 1:
                    selectedAlpha = "b_alpha";
                    break;
                case 2:
                    selectedAlpha = "c_alpha";
                    break;
                case 3:
                    selectedAlpha = "d_alpha";
                    break;
                case 4:
                    selectedAlpha = "e_alpha";
                    break;
                case 5:
                    selectedAlpha = "f_alpha";
                    break;
                case 6:
                    selectedAlpha = "g_alpha";
                    break;
                case 7:
                    selectedAlpha = "h_alpha";
                    break;
                case 8:
                    selectedAlpha = "i_alpha";
                    break;
                case 9:
                    selectedAlpha = "j_alpha";
                    break;
                case 10:
                    selectedAlpha = "k_alpha";
                    break;
                case 11:
                    selectedAlpha = "l_alpha";
                    break;
                case 12:
                    selectedAlpha = "m_alpha";
                    break;
                case 13:
                    selectedAlpha = "n_alpha";
                    break;
                case 14:
                    selectedAlpha = "o_alpha";
                    break;
                case 15:
                    selectedAlpha = "p_alpha";
                    break;
                case 16:
                    selectedAlpha = "q_alpha";
                    break;
                case 17:
                    selectedAlpha = "r_alpha";
                    break;
                case 18:
                    selectedAlpha = "s_alpha";
                    break;
                case 19:
                    selectedAlpha = "t_alpha";
                    break;
                case 20:
                    selectedAlpha = "u_alpha";
                    break;
                case 21:
                    selectedAlpha = "v_alpha";
                    break;
                case 22:
                    selectedAlpha = "w_alpha";
                    break;
                case 23:
                    selectedAlpha = "x_alpha";
                    break;
                case 24:
                    selectedAlpha = "y_alpha";
                    break;
                case 25:
                    selectedAlpha = "z_alpha";
                    break;
                case 26:
                    selectedAlpha = "aa_alpha";
                    break;
                case 27:
                    selectedAlpha = "bb_alpha";
                    break;
                case 28:
                    selectedAlpha = "cc_alpha";
                    break;
                case 29:
                    selectedAlpha = "dd_alpha";
                    break;
                case 30:
                    selectedAlpha = "ee_alpha";
                    break;
                case 31:
                    selectedAlpha = "ff_alpha";
                    break;
                case 32:
                    selectedAlpha = "gg_alpha";
                    break;
                case 33:
                    selectedAlpha = "hh_alpha";
                    break;
                case 34:
                    selectedAlpha = "ii_alpha";
                    break;
                default:
                    selectedAlpha = "a_alpha";
            }
            try {
                // AssetManager.list returns bare file names inside the folder, not full asset
                // paths.
                String[] Alpha = getAssets().list(selectedAlpha);
                AlphaList = new ArrayList<>(Arrays.asList(Alpha));

            } catch (IOException e) {
                e.printStackTrace();
            }
            Alpha_lists.add(AlphaList);
        }
        String selectedSticker;
        // Lists 17 folders: A through P, then R, with no Q. The same failure rule as the alpha
        // loop keeps one entry per folder.
        for (int i = 0; i <= 16; i++) {
            switch (i) {
                case 0:
                    selectedSticker = "A";
                    break;
                case 1:
                    selectedSticker = "B";
                    break;
                case 2:
                    selectedSticker = "C";
                    break;
                case 3:
                    selectedSticker = "D";
                    break;
                case 4:
                    selectedSticker = "E";
                    break;
                case 5:
                    selectedSticker = "F";
                    break;
                case 6:
                    selectedSticker = "G";
                    break;
                case 7:
                    selectedSticker = "H";
                    break;
                case 8:
                    selectedSticker = "I";
                    break;
                case 9:
                    selectedSticker = "J";
                    break;
                case 10:
                    selectedSticker = "K";
                    break;
                case 11:
                    selectedSticker = "L";
                    break;
                case 12:
                    selectedSticker = "M";
                    break;
                case 13:
                    selectedSticker = "N";
                    break;
                case 14:
                    selectedSticker = "O";
                    break;
                case 15:
                    selectedSticker = "P";
                    break;
                case 16:
                    selectedSticker = "R";
                    break;
                default:
                    selectedSticker = "A";
            }
            try {
                String[] Sticker = getAssets().list(selectedSticker);
                StickerList = new ArrayList<>(Arrays.asList(Sticker));

            } catch (IOException e) {
                e.printStackTrace();
            }
            Sticker_lists.add(StickerList);
        }
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_add_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpStickerDlg();
            }
        });

        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Locks the sticker view while the save dialog is open, so stickers cannot be moved or
        // edited during the choice. Both dialog buttons unlock it again.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.setLocked(true);
                new FancyGifDialog.Builder(EditImageActivity.this)
                        .setTitle("Do you wont to..?")
                        .setMessage("Save Your Image")
                        .setNegativeBtnText("Cancel")
                        .setPositiveBtnBackground("#FF4081")
                        .setPositiveBtnText("Save")
                        .setNegativeBtnBackground("#FFA9A7A8")
                        .setGifResource(R.drawable.ic_save_img)
                        .isCancellable(true)
                        .OnPositiveClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                                // The capture is taken while the sticker view is still locked,
                                // before it is unlocked. main_ly is drawn as it currently appears.
                                Bitmap returnedBitmap = viewToBitmap(main_ly);
                                saveBitmap(returnedBitmap);
                                stickerView.setLocked(false);
                            }

                        })
                        .OnNegativeClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                                stickerView.setLocked(false);
                            }

                        })
                        .build();
            }
        });

        // Every callback only logs, except onStickerNotClicked, which redraws the sticker view.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerNotClicked(@NonNull Sticker sticker) {
                stickerView.invalidate();
            }
        });

        // BgList's two entries match the positions in the background adapter's switch: 0 opens the
        // color panel and 1 opens the image dialog. FrameList's four entries match the frame
        // switch, and IconList's eight entries match the tool switch and setVisible.
        BgList.add(R.drawable.ic_color_palette);
        BgList.add(R.drawable.ic_random_background);

        EfList.add(R.drawable.ic_color_filter);
        EfList.add(R.drawable.ic_effect);

        FrameList.add(R.drawable.ic_frame_galaxy);
        FrameList.add(R.drawable.ic_frame_picture);
        FrameList.add(R.drawable.ic_frame_mirror);
        FrameList.add(R.drawable.ic_frame_abstract);

        IconList.add(R.drawable.ic_unselected_frame);
        IconList.add(R.drawable.ic_unselected_background_color);
        IconList.add(R.drawable.ic_unselected_saturation);
        IconList.add(R.drawable.ic_unselected_brightness);
        IconList.add(R.drawable.ic_unselected_image_filter);
        IconList.add(R.drawable.ic_unselected_blur);
        IconList.add(R.drawable.ic_unselected_text);
        IconList.add(R.drawable.ic_unselected_flip);


        // Positions in FilterList are passed unchanged to changeFilter, which handles only
        // positions 0 to 13. Any further files in the folder produce taps that do nothing.
        try {
            String[] filter_asset = getAssets().list("effects");
            FilterList = new ArrayList<>(Arrays.asList(filter_asset));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] Effect_asset = getAssets().list("effects");
            EffectList = new ArrayList<>(Arrays.asList(Effect_asset));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String[] BgImg_asset = getAssets().list("bg_image");
            BackImgList = new ArrayList<>(Arrays.asList(BgImg_asset));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The four frame fragments are created once and reused on every tap. The frame switch sets
        // the callback and parent button again before each show.
        filter_util = new Filter_util(EditImageActivity.this);
        roundFrame = RoundFrameFragment.newInstance(this);
        galaxyFrame = GalaxyFrameFragment.newInstance(this);
        abstractFrame = AbstractFrameFragment.newInstance(this);
        pictureFrame = PictureFrameFragment.newInstance(this);


        // The extra is read as a URI string through Uri.parse, not as a plain file path. Without
        // the extra, no image is loaded here.
        Intent intent = getIntent();
        if (intent.hasExtra("imagePath")) {
            String imagePath = intent.getStringExtra("imagePath");
            if (imagePath != null) {
                imgUri = Uri.parse(imagePath);
                setUpImage(imgUri);
            } else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }
        }


        // Reads the bitmaps off the UI thread after setUpImage has loaded the image synchronously.
        // If either view does not hold a BitmapDrawable, the cast or call throws and is caught,
        // and the field stays null; the saturation, brightness, blur and flip handlers check for
        // that. The radius-1 Blurry pass writes into a view, so it is posted back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    bitmap = ((BitmapDrawable) main_imageView.getDrawable()).getBitmap();
                    blrBitmap = ((BitmapDrawable) back_image.getDrawable()).getBitmap();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Blurry.with(EditImageActivity.this).radius(1).from(bitmap).into(main_imageView);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        }).start();
    }

    private void setContent() {

        // A long press asks for confirmation, then opens the gallery picker. It returns true so
        // that the press is consumed.
        main_imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new FancyGifDialog.Builder(EditImageActivity.this)
                        .setTitle("Are you sure..?")
                        .setMessage("click on \"Change Image\" button to select new image")
                        .setNegativeBtnText("Cancel")
                        .setPositiveBtnBackground("#FF4081")
                        .setPositiveBtnText("Change Image")
                        .setNegativeBtnBackground("#FFA9A7A8")
                        .setGifResource(R.drawable.ic_change_img)
                        .isCancellable(true)
                        .OnPositiveClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                                Toast.makeText(EditImageActivity.this, "Select Image", Toast.LENGTH_SHORT).show();
                                openGallery();
                            }

                        })
                        .OnNegativeClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {

                            }

                        })
                        .build();

                return true;

            }
        });
        // Each picked color becomes a new solid 500x500 bitmap. It replaces any blurred background
        // on screen and also becomes the blur source, so the blur slider then blurs this color.
        picker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas cc = new Canvas(bm);
                cc.drawColor(c);
                back_image.setImageBitmap(bm);
                blrBitmap = bm;
            }
        });

        // Every tap shows an interstitial through AdUtils before acting. Positions 0 to 5 toggle a
        // panel: a second tap hides only that panel, and opening one first calls setVisible to
        // close the others and mark the icon. Text (6) and flip (7) act on every tap.
        editToolAdapter = new EditToolAdapter(EditImageActivity.this, IconList, new EditToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, FloatingActionButton parent_fab) {
                AdUtils.ShowInterstitial(EditImageActivity.this);
                switch (position) {
                    case 0:
                        if (frame_tool.getVisibility() == View.VISIBLE) {
                            frame_tool.setVisibility(View.GONE);

                        } else {
                            setVisible(position);
                            frame_tool.setVisibility(View.VISIBLE);

                        }
                        break;

                    case 1:

                        if (bg_color_tool.getVisibility() == View.VISIBLE) {
                            bg_color_tool.setVisibility(View.GONE);
                        } else {
                            setVisible(position);
                            bg_color_tool.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 2:

                        if (seek_saturation.getVisibility() == View.VISIBLE) {
                            seek_saturation.setVisibility(View.GONE);
                        } else {
                            setVisible(position);
                            seek_saturation.setVisibility(View.VISIBLE);

                        }

                        break;
                    case 3:

                        if (seek_brightness.getVisibility() == View.VISIBLE) {
                            seek_brightness.setVisibility(View.GONE);
                        } else {
                            setVisible(position);
                            seek_brightness.setVisibility(View.VISIBLE);

                        }
                        break;
                    case 4:
                        if (effect_tool.getVisibility() == View.VISIBLE) {
                            effect_tool.setVisibility(View.GONE);
                        } else {
                            setVisible(position);
                            effect_tool.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 5:
                        if (blr_ly.getVisibility() == View.VISIBLE) {
                            blr_ly.setVisibility(View.GONE);
                        } else {
                            setVisible(position);
                            blr_ly.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 6:

                        setVisible(position);
                        setUpTextDialog();
                        break;
                    case 7:

                        setVisible(position);
                        // Flips from the current source bitmap. flipImage stores its result back
                        // into bitmap, so the next flip, blur or saturation starts from the
                        // flipped image.
                        if (bitmap != null)
                            main_imageView.setImageBitmap(flipImage(bitmap));
                        break;


                }
            }
        });

        EffectToolAdapter effectToolAdapter = new EffectToolAdapter(this, FilterList, new EffectToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                changeFilter(position);
            }
        });

        // Frame row positions map to fragments: 0 galaxy, 1 picture, 2 round, 3 abstract.
        // setVisible(0) after show hides the frame row itself but keeps the frame icon marked. The
        // chosen frame returns through click.
        FrameToolAdapter frameToolAdapter = new FrameToolAdapter(this, FrameList, new FrameToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, FloatingActionButton parent_fab) {
                switch (position) {
                    case 0:


                        galaxyFrame.setBtnClick(EditImageActivity.this);
                        galaxyFrame.setParentFab(parent_fab);
                        galaxyFrame.show(getSupportFragmentManager(), galaxyFrame.getTag());
                        setVisible(0);
                        break;
                    case 1:

                        pictureFrame.setBtnClick(EditImageActivity.this);
                        pictureFrame.setParentFab(parent_fab);
                        pictureFrame.show(getSupportFragmentManager(), pictureFrame.getTag());
                        setVisible(0);
                        break;
                    case 2:

                        roundFrame.setBtnClick(EditImageActivity.this);
                        roundFrame.setParentFab(parent_fab);
                        roundFrame.show(getSupportFragmentManager(), roundFrame.getTag());
                        setVisible(0);
                        break;

                    case 3:
                        abstractFrame.setBtnClick(EditImageActivity.this);
                        abstractFrame.setParentFab(parent_fab);
                        abstractFrame.show(getSupportFragmentManager(), abstractFrame.getTag());
                        setVisible(0);
                        break;

                }
            }
        });

        // Position 0 toggles bg_tool. setVisible(1) runs first, so the two-button row itself is
        // hidden while bg_tool shows, and the background icon stays marked. Position 1 opens the
        // image dialog, and setVisible(1) closes every panel.
        BgToolAdapter bgToolAdapter = new BgToolAdapter(this, BgList, new BgToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, FloatingActionButton parent_fab) {
                switch (position) {
                    case 0:
                        if (bg_tool.getVisibility() == View.VISIBLE) {
                            bg_tool.setVisibility(View.GONE);

                        } else {
                            setVisible(1);
                            bg_tool.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:

                        setUpBackgroundDlg();
                        setVisible(position);
                        break;

                }
            }
        });

        // All four tool rows scroll horizontally.
        bottom_tool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottom_tool.setAdapter(editToolAdapter);

        effect_tool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effect_tool.setAdapter(effectToolAdapter);

        frame_tool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frame_tool.setAdapter(frameToolAdapter);

        bg_color_tool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bg_color_tool.setAdapter(bgToolAdapter);


        // The value shows live in the overlay while dragging. The image is recomputed only on
        // release, always from bitmap, so repeated moves do not compound.
        seek_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_process_text.setText("Saturation");
                saturationProcess_ly.setVisibility(View.VISIBLE);
                tvProcess.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (bitmap != null) {
                    // Float division maps progress onto the ColorMatrix saturation scale. Progress
                    // 0 gives greyscale, 128 gives 0.5 (half saturation), 256 leaves colors
                    // unchanged, and higher values oversaturate.
                    float saturationValue = seekBar.getProgress() / 256.0f;
                    main_imageView.setImageBitmap(updateSat(bitmap, saturationValue));

                }
                saturationProcess_ly.setVisibility(View.GONE);
            }
        });

        // Progress 100 is neutral, and each step away from it is two brightness units. Progress
        // 150 gives +100, and progress 40 gives -(60*200/100) = -120. The filter is applied live
        // to the view, not to bitmap, and it replaces whatever color filter the view had.
        seek_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (i >= 100) {
                    int bright_value = ((i - 100) * 200) / 100;
                    tv_process_text.setText("Brightness");
                    saturationProcess_ly.setVisibility(View.VISIBLE);
                    tvProcess.setText(String.valueOf(bright_value));
                    if (bitmap != null) {
                        main_imageView.setColorFilter(brightIt(bright_value));

                    }
                } else {
                    int bright_value = ((100 - i) * 200) / 100;
                    tv_process_text.setText("Brightness");
                    saturationProcess_ly.setVisibility(View.VISIBLE);
                    tvProcess.setText(String.valueOf(-bright_value));
                    if (bitmap != null) {
                        main_imageView.setColorFilter(brightIt(-bright_value));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saturationProcess_ly.setVisibility(View.GONE);
            }
        });

        // Blurs the background from blrBitmap with radius equal to the progress. Starting from the
        // unblurred source each time keeps the blur from stacking. Progress 0 and 1 skip the work
        // and leave the view as it is; setUpImage resets the slider to 1.
        seek_blr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (i >= 2 && blrBitmap != null) {
                    Blurry.with(EditImageActivity.this).radius(i).from(blrBitmap).into(back_image);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same rule for the main image, blurred from bitmap into main_imageView.
        seek_fblr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (i >= 2 && bitmap != null) {
                    Blurry.with(EditImageActivity.this).radius(i).from(bitmap).into(main_imageView);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Draws the view and its children, as currently shown, into a new ARGB bitmap of the same
     * size. The view must already be laid out, because a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The file name comes from the current time to the second, in the yyyyMMdd_HHmmss pattern. Two
     * saves in the same second get the same name; the existing file's size then goes into SIZE,
     * and FileOutputStream overwrites the file.
     */
    private void saveBitmap(Bitmap viewBm) {
        long currentTimeMillis = System.currentTimeMillis();
        Date Today = new Date(currentTimeMillis);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String str = fmt.format(Today);

        String path = getDirPath();
        String name = "PUBG" + str + ".jpeg";
        String PathName = path + "/" + name;
        File f = new File(PathName);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, str);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, PathName);
        // MediaStore date columns are in seconds, so the milliseconds are divided by 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis / 1000);
        if (f.exists()) {
            values.put(MediaStore.Images.Media.SIZE, f.length());
        }
        // The gallery entry is inserted before the file is written. The insert result is only
        // logged; scoped storage (Android 10 on) refuses the _data column, and the file is
        // written all the same.
        Uri SaveUri = null;
        try {
            SaveUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Logger.i("SaveUri = " + SaveUri);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // Written as JPEG at quality 100. JPEG keeps no alpha channel.
            viewBm.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            // On a successful write, the activity opens the result screen with the file path and
            // closes itself. Any exception during writing closes the file, leaves this activity
            // open and says the image was not saved.
            Intent saveintent = new Intent(this, SaveImageActivity.class);
            saveintent.putExtra("ImgUri", f.toString());
            saveintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(saveintent);

            finish();
            Toast.makeText(EditImageActivity.this, "Your Image Save to : " + f.toString(), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(EditImageActivity.this, "Could not save your image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh full-screen dialog with a transparent background on every call. Each of the
     * two pagers has its own tab strip, and the two buttons switch which pager is visible.
     */
    private void setUpStickerDlg() {
        StickerDialog = new Dialog(EditImageActivity.this, R.style.DialogTheme);
        StickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        StickerDialog.setContentView(R.layout.dlg_sticker);
        StickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        StickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ViewPager view_pager_sticker = StickerDialog.findViewById(R.id.view_pager_sticker);
        ViewPager view_pager_alpha = StickerDialog.findViewById(R.id.view_pager_alpha);
        TabLayout s_tab_layout = StickerDialog.findViewById(R.id.s_tab_layout);
        TabLayout a_tab_layout = StickerDialog.findViewById(R.id.a_tab_layout);
        s_tab_layout.setupWithViewPager(view_pager_sticker, true);
        a_tab_layout.setupWithViewPager(view_pager_alpha, true);
        // Pages rotate around the vertical axis by -30 degrees per page of offset. A page half off
        // to the left (position -0.5) turns 15 degrees, and a page fully to the right (1) turns
        // -30.
        view_pager_sticker.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setRotationY(position * -30);
            }
        });
        view_pager_alpha.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setRotationY(position * -30);
            }
        });

        LinearLayout btn_alpha = StickerDialog.findViewById(R.id.btn_alpha);
        LinearLayout btn_sticker = StickerDialog.findViewById(R.id.btn_sticker);

        final ImageView img_sticker = StickerDialog.findViewById(R.id.img_sticker);
        final TextView txt_sticker = StickerDialog.findViewById(R.id.txt_sticker);
        final ImageView img_alpha = StickerDialog.findViewById(R.id.img_alpha);
        final TextView txt_alpha = StickerDialog.findViewById(R.id.txt_alpha);

        // The sticker tab starts marked. The active tab is tinted #00b0ff and the inactive one
        // white, and each button swaps both tints and pager visibility.
        img_sticker.setColorFilter(Color.parseColor("#00b0ff"));
        txt_sticker.setTextColor(Color.parseColor("#00b0ff"));

        btn_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_pager_alpha.setVisibility(View.GONE);
                view_pager_sticker.setVisibility(View.VISIBLE);

                img_sticker.setColorFilter(Color.parseColor("#00b0ff"));
                txt_sticker.setTextColor(Color.parseColor("#00b0ff"));

                img_alpha.setColorFilter(Color.parseColor("#ffffff"));
                txt_alpha.setTextColor(Color.parseColor("#ffffff"));

            }
        });

        btn_alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_pager_alpha.setVisibility(View.VISIBLE);
                view_pager_sticker.setVisibility(View.GONE);

                img_sticker.setColorFilter(Color.parseColor("#ffffff"));
                txt_sticker.setTextColor(Color.parseColor("#ffffff"));

                img_alpha.setColorFilter(Color.parseColor("#00b0ff"));
                txt_alpha.setTextColor(Color.parseColor("#00b0ff"));


            }
        });

        // Both pagers get the nested lists built in setInit plus a mode string. A tapped item's
        // bitmap becomes a sticker, and the dialog closes.
        view_pager_alpha.setAdapter(new StickerPagerAdapter(EditImageActivity.this, "alpha", Alpha_lists, new StickerPagerAdapter.StickerBtnCLick() {
            @Override
            public void stickerClick(int position, Bitmap bitmap) {
                addStickerView(bitmap);
                if (StickerDialog.isShowing())
                    StickerDialog.dismiss();
            }
        }));

        view_pager_sticker.setAdapter(new StickerPagerAdapter(EditImageActivity.this, "sticker", Sticker_lists, new StickerPagerAdapter.StickerBtnCLick() {
            @Override
            public void stickerClick(int position, Bitmap bitmap) {
                addStickerView(bitmap);
                if (StickerDialog.isShowing())
                    StickerDialog.dismiss();
            }
        }));


        if (!StickerDialog.isShowing()) {
            StickerDialog.show();
        }
    }

    /**
     * Full-screen dialog with a 4-column grid of the bg_image assets over a mostly opaque black,
     * alpha 0xe1 of 0xff.
     */
    private void setUpBackgroundDlg() {
        final Dialog backDlg = new Dialog(EditImageActivity.this, R.style.DialogTheme);
        backDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backDlg.setContentView(R.layout.sticker_tool_list);

        backDlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Window window = backDlg.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag on the dialog window and centers it.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);


        RecyclerView sticker_tool = backDlg.findViewById(R.id.sticker_tool);
        sticker_tool.setBackgroundColor(Color.parseColor("#e1000000"));
        sticker_tool.setNestedScrollingEnabled(true);

        final BackgroundImgAdapter adapter = new BackgroundImgAdapter(EditImageActivity.this, BackImgList, new BackgroundImgAdapter.BtnClickListener() {
            // The picked image replaces the background on screen, dropping any blur, and becomes
            // the new blur source.
            @Override
            public void onBtnClick(int position, Bitmap img) {
                back_image.setImageBitmap(img);
                blrBitmap = img;
                backDlg.dismiss();
            }
        });

        sticker_tool.setLayoutManager(new GridLayoutManager(EditImageActivity.this, 4));
        sticker_tool.setAdapter(adapter);

        if (!backDlg.isShowing()) {
            backDlg.show();
        }


    }

    /**
     * The typed text is shown in an outlined preview in the Chewy font from assets. Drawing cache
     * is enabled on the preview so the done button can snapshot it as a sticker bitmap.
     */
    private void setUpTextDialog() {
        final Dialog main_dlg = new Dialog(EditImageActivity.this);
        main_dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        main_dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        main_dlg.setContentView(R.layout.textview_input_dialog);
        main_dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main_dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final TextViewOutline et_bubble_input = main_dlg.findViewById(R.id.et_bubble_input);
        final EditText edt_txt = main_dlg.findViewById(R.id.edt_txt);
        final TextView tv_show_count = main_dlg.findViewById(R.id.tv_show_count);
        TextView done_dlg_btn = main_dlg.findViewById(R.id.tv_action_done);

        ColorPicker colorPicker = main_dlg.findViewById(R.id.color_picker);
        ColorPicker colorPicker_out_line = main_dlg.findViewById(R.id.color_picker_out_line);

        et_bubble_input.setDrawingCacheEnabled(true);
        et_bubble_input.setTypeface(Typeface.createFromAsset(getAssets(), "auto_text/Chewy.ttf"));

        edt_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long text_limit = 25;
                // A leading space is removed. Calling setText from inside onTextChanged runs this
                // watcher again with the shorter text; the length is read after it, so the counter
                // shows the shorter text here too.
                if (edt_txt.getText().toString().startsWith(" "))
                    edt_txt.setText(edt_txt.getText().toString().substring(1, s.length()));
                // The counter shows 25 minus the current length; "hello" shows 20. At exactly 25
                // the keyboard is hidden, a toast appears and the counter turns red; any other
                // length turns it grey.
                long input_data = edt_txt.getText().toString().length();

                long left = (text_limit - input_data);
                tv_show_count.setText(String.valueOf(left));
                if (input_data == text_limit) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_txt.getWindowToken(), 0);
                    Toast.makeText(EditImageActivity.this, "Text Limit only 25", Toast.LENGTH_SHORT).show();
                    tv_show_count.setTextColor(Color.RED);

                } else {
                    tv_show_count.setTextColor(Color.GRAY);

                }
                // The preview shows the input with one space added on each side, so the snapshot
                // includes that padding.
                et_bubble_input.setText(" " + edt_txt.getText().toString() + " ");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning true for the done action marks it handled, so the editor's default done
        // handling does not run. Other actions return false and fall through.
        edt_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                }
                return handled;
            }
        });

        // Dismisses the dialog, then copies the preview's drawing cache into a sticker. Empty
        // input adds no sticker.
        done_dlg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main_dlg.dismiss();
                if (!edt_txt.getText().toString().equalsIgnoreCase("")) {

                    Bitmap overlay = Bitmap.createBitmap(et_bubble_input.getDrawingCache());
                    addStickerView(overlay);
                }
            }
        });

        // Text color follows the first picker live; the second picker sets the outline color the
        // same way.
        colorPicker.setColorPickerListener(new ColorPicker.ColorPickerListener() {
            @Override
            public void onBeganColorPicking() {
            }

            @Override
            public void onColorValueChanged(int value) {
                et_bubble_input.setTextColor(value);
            }

            @Override
            public void onFinishedColorPicking(int finalValue) {
            }

            @Override
            public void onSettingsPressed() {
            }
        });

        colorPicker_out_line.setColorPickerListener(new ColorPicker.ColorPickerListener() {
            @Override
            public void onBeganColorPicking() {
            }

            @Override
            public void onColorValueChanged(int value) {
                et_bubble_input.setOutlineColor(value);
            }

            @Override
            public void onFinishedColorPicking(int finalValue) {
            }

            @Override
            public void onSettingsPressed() {
            }
        });

        if (!main_dlg.isShowing()) {
            main_dlg.show();
        }
    }

    /**
     * Asks Pix for one image; the result arrives in onActivityResult under RequestCode.
     */
    public void openGallery() {

        Pix.start(EditImageActivity.this, RequestCode, 1);
    }

    /**
     * Wraps the bitmap in a drawable sticker and adds it to the sticker view, where it gets the
     * three corner handles set up in setInit.
     */
    private void addStickerView(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        DrawableSticker drawableSticker = new DrawableSticker(bitmapDrawable);

        stickerView.addSticker(drawableSticker);
    }

    /**
     * Draws the source through a saturation color matrix into a new ARGB bitmap of the same size.
     * The source is left untouched, so the caller can keep using bitmap as the source.
     */
    private Bitmap updateSat(Bitmap originalBitmap, float saturation) {

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(newBitmap);
        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();

        cm.setSaturation(saturation);
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(originalBitmap, 0, 0, p);
        return newBitmap;
    }

    /**
     * Hides all seven tool panels. Callers that open a panel show it after this call returns.
     */
    public void setVisible(int i) {
        seek_saturation.setVisibility(View.GONE);
        blr_ly.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        effect_tool.setVisibility(View.GONE);
        frame_tool.setVisibility(View.GONE);
        bg_color_tool.setVisibility(View.GONE);
        bg_tool.setVisibility(View.GONE);
        // Every case refills all eight icons. Tools 2 to 7 (saturation to flip) take the case one
        // above them, which selects their own icon. An index outside 0..7 leaves the list empty,
        // and the bar shows no icons until the next call.
        IconList.clear();
        switch(i < 2 ? i : i + 1){
            case 0:

                IconList.add(R.drawable.ic_selected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 1:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_selected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 2:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 3:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_selected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 4:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_selected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 5:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_selected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 6:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_selected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 7:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_selected_text);
                IconList.add(R.drawable.ic_unselected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;

            case 8:

                IconList.add(R.drawable.ic_unselected_frame);
                IconList.add(R.drawable.ic_unselected_background_color);
                IconList.add(R.drawable.ic_unselected_saturation);
                IconList.add(R.drawable.ic_unselected_brightness);
                IconList.add(R.drawable.ic_unselected_image_filter);
                IconList.add(R.drawable.ic_unselected_blur);
                IconList.add(R.drawable.ic_unselected_text);
                IconList.add(R.drawable.ic_selected_flip);
                editToolAdapter.notifyDataSetChanged();
                break;
            default:
                break;


        }
    }

    /**
     * List positions map to the filter methods in order. Positions above 13 do nothing.
     */
    public void changeFilter(int flt_itm_pos) {
        // Each filter call receives the current view and returns the view that main_imageView then
        // refers to. Later handlers work on whichever view filter_util returned.
        switch (flt_itm_pos) {
            case 0:

                main_imageView = filter_util.grey(main_imageView);
                break;
            case 1:
                main_imageView = filter_util.sepia(main_imageView);
                break;
            case 2:
                main_imageView = filter_util.inverted(main_imageView);
                break;
            case 3:
                main_imageView = filter_util.warm(main_imageView);
                break;

            case 4:
                main_imageView = filter_util.cool(main_imageView);
                break;
            case 5:
                main_imageView = filter_util.vivid(main_imageView);
                break;
            case 6:
                main_imageView = filter_util.faded(main_imageView);
                break;

            case 7:
                main_imageView = filter_util.bright(main_imageView);
                break;

            case 8:
                main_imageView = filter_util.dark(main_imageView);
                break;
            case 9:
                main_imageView = filter_util.red(main_imageView);
                break;
            case 10:
                main_imageView = filter_util.green(main_imageView);
                break;
            case 11:
                main_imageView = filter_util.blue(main_imageView);
                break;
            case 12:
                main_imageView = filter_util.contrast(main_imageView);
                break;

            case 13:
                main_imageView = filter_util.vintage(main_imageView);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result for this request. Pix returns a list of file paths; every path
        // is logged and only the first is used, matching the count of 1 asked for in openGallery.
        // The path is turned into a URI with Uri.fromFile, unlike the Uri.parse used for the
        // intent extra.
        if (resultCode == RESULT_OK && requestCode == RequestCode) {
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            for (int i = 0; i < returnValue.size(); i++) {
                Log.e("ResultData", returnValue.get(i));
            }

            Uri imgUri = Uri.fromFile(new File(returnValue.get(0)));
            setUpImage(imgUri);

            // Recaptures the main image source the same way as setInit, with the same radius-1
            // pass posted to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        bitmap = ((BitmapDrawable) main_imageView.getDrawable()).getBitmap();
                        // The background keeps its unblurred source; back_image may show a blur.
                        if (blrBitmap == null)
                            blrBitmap = ((BitmapDrawable) back_image.getDrawable()).getBitmap();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Blurry.with(EditImageActivity.this).radius(1).from(bitmap).into(main_imageView);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Returns the display width in pixels, which setUpImage uses as the side of the square canvas.
     * The height is only logged.
     */
    public int getViewWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Log.e("Width", "" + width);
        Log.e("height", "" + height);
        return width;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (roundFrame.isAdded()) {
            roundFrame.dismiss();
            roundFrame.show(getSupportFragmentManager(), roundFrame.getTag());
        }
        if (galaxyFrame.isAdded()) {
            galaxyFrame.dismiss();
            galaxyFrame.show(getSupportFragmentManager(), galaxyFrame.getTag());
        }
        if (pictureFrame.isAdded()) {
            pictureFrame.dismiss();
            pictureFrame.show(getSupportFragmentManager(), pictureFrame.getTag());
        }
        if (abstractFrame.isAdded()) {
            abstractFrame.dismiss();
            abstractFrame.show(getSupportFragmentManager(), abstractFrame.getTag());
        }
    }

    /**
     * Alternates mirror axes from call to call. Starting from the original image, the first call
     * mirrors left to right and the second flips that upside down, which is a 180-degree turn. The
     * third call gives a plain top-to-bottom mirror, and the fourth returns the original. The
     * result also becomes the new bitmap.
     */
    private Bitmap flipImage(Bitmap old) {

        Matrix matrix = new Matrix();
        if (angle) {
            angle = false;
            matrix.preScale(-1, 1);
        } else {
            angle = true;
            matrix.preScale(1, -1);
        }

        bitmap = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), matrix, true);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Sizes the image, frame and background views to a square whose side is the screen width, so a
     * 1080 px wide screen gives 1080x1080 for all three. Both blur sliders are reset to 1, just
     * below the threshold of 2 that applies blur. Any exception is only printed.
     */
    public void setUpImage(Uri imgUri) {
        try {

            main_imageView.getLayoutParams().height = getViewWidth();
            main_imageView.getLayoutParams().width = getViewWidth();
            frame_ly.getLayoutParams().height = getViewWidth();
            frame_ly.getLayoutParams().width = getViewWidth();
            back_image.getLayoutParams().height = getViewWidth();
            back_image.getLayoutParams().width = getViewWidth();
            frame_ly.setScaleType(ImageView.ScaleType.FIT_XY);
            back_image.setScaleType(ImageView.ScaleType.FIT_XY);
            main_imageView.setImageURI(imgUri);
            seek_blr.setProgress(1);
            seek_fblr.setProgress(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result) {
        Log.d("k9res", "onResult: " + result.toString());
        result.toString().equalsIgnoreCase("swiped_down");
    }

    @Override
    public void click(int frame, Drawable frameDrawable) {

        if (frame == 0) {
            frame_ly.setVisibility(View.GONE);
        } else {
            frame_ly.setVisibility(View.VISIBLE);
            frame_ly.setImageDrawable(frameDrawable);

        }
    }
}
