/*
 * Builds the frame grid from FrameDatabase on each resume and starts a FrameSyncTask only when the
 * network is up. A tap stores the target screen and the frame address in Global's static fields,
 * then hands over to Global.showAdThenNavigate with just the activity. Each showFrames call reads
 * the list anew and sets a fresh adapter.
 */
package app.editor.photo.main.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrivio.romanticcouple.photo.editor.Common.Global;
import com.torrivio.romanticcouple.photo.editor.R;
import com.torrivio.romanticcouple.photo.editor.Select_Face_Activity;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;
import app.task.FrameSyncTask;

import java.util.ArrayList;
import java.util.List;

// FRAME_Activity's "Portrait" tab: a grid of the frames FrameDatabase holds (stored copy, else URL). A tap hands the
// frame's address to Select_Face_Activity through Global (intent extra "imageSaveLocation").
public class FrameFragment extends Fragment {
    public RecyclerView recyclerFrames;
    public List<FrameDatabase.FrameItem> frames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_fragment, container, false);
        recyclerFrames = view.findViewById(R.id.recycler_frames);
        // Two columns; each cell fills its column's width at the frame_item_height set in
        // FrameAdapter.
        recyclerFrames.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (AppConstant.isNetworkAvailable(getActivity())) {
            // The permission request below is made whether or not this sync started.
            new FrameSyncTask(getActivity()).execute();
        }
        // FRAME_Activity.onRequestPermissionsResult handles code 1 (no network: dialog, then sync on connect).
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up frames stored while another screen was in front.
        showFrames();
    }

    // also called by ImageCacheTask once the sync has stored the frames
    public void showFrames() {
        frames = new FrameDatabase(getActivity()).getPortraitFrames();
        // A new adapter replaces the old one on each call instead of notifying it, so every
        // visible row is bound again.
        recyclerFrames.setAdapter(new FrameAdapter());
    }

    public static String address(FrameDatabase.FrameItem frame) {
        // A null or empty stored copy falls back to the remote URL (assetPath "" gives frame.url);
        // otherwise the stored text becomes a data URI Glide can load.
        return frame.assetPath == null || frame.assetPath.isEmpty() ? frame.url : AppConstant.toAssetPath(frame.assetPath);
    }

    public void openFrame(String address) {
        // Only the activity is passed on below, so the target class and the address travel through
        // these static fields and must be set first.
        Global.pendingActivity = getActivity();
        Global.targetClass = Select_Face_Activity.class;
        Global.imageSaveLocation = address;
        Global.finishMode = "";
        Global.showAdThenNavigate(Global.pendingActivity);
    }

    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDimensionPixelSize(R.dimen.frame_item_height)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String address = address(frames.get(position));
            Glide.with(FrameFragment.this).load(address).into((ImageView) holder.itemView);
            // The address is captured at each bind, so a recycled cell opens the frame it shows
            // now.
            holder.itemView.setOnClickListener(v -> openFrame(address));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
