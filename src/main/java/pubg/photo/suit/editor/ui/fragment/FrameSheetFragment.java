/*
 * Subclasses only name an asset folder and handle a tap. onCreateView reads that folder's file
 * names from the AssetManager and turns each one into a folder/name path. It binds those paths to
 * a horizontal RecyclerView through ShapeToolAdapter, whose click callback calls onFrameClick and
 * then dismisses the sheet.
 */
package pubg.photo.suit.editor.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pubg.photo.suit.editor.R;
import pubg.photo.suit.editor.adapter.ShapeToolAdapter;

/**
 * The sheet shared by the frame categories: lists the frames of one asset folder, whose first
 * file stands for no frame, and hands a tapped frame on before it closes.
 */
public abstract class FrameSheetFragment extends AAH_FabulousFragment {

    abstract String folder();

    abstract void onFrameClick(int position, Drawable frame);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        List<String> frames = new ArrayList<>();
        try {
            // Each entry is a path relative to the assets root, e.g. folder frame_round and file
            // a.png give frame_round/a.png, in the order list() returns them.
            for (String name : getActivity().getAssets().list(folder())) {
                frames.add(folder() + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView frame_list = view.findViewById(R.id.frame_list);
        frame_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        frame_list.setAdapter(new ShapeToolAdapter(getActivity(), frames, new ShapeToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, Drawable img) {
                onFrameClick(position, img);
                // The subclass handler runs first, so it gets the drawable before the sheet
                // closes; one tap both applies a frame and ends the sheet.
                dismiss();
            }
        }));
        return view;
    }
}
