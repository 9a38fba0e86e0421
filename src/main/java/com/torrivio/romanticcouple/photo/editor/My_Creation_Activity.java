/*
 * Lists the files stored in a folder named after the app on external storage and shows each in a
 * RecyclerView. The user can open an image in a dialog, share it or delete it. loadCreations
 * rescans the folder on every call, and onCreate chooses between the list and the empty text from
 * such a scan. Creation_Adapter owns the list, which its row holders read by adapter position at
 * click time. A delete removes the file, then the entry, and switches to the empty text when none
 * remain.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackClickListener;
import app.model.UrlItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class My_Creation_Activity extends AppCompatActivity {
    /**
     * Holds the latest image dialog; the dismiss listener reads this field when clicked, not when
     * it was set up.
     */
    public Dialog dialog = null;
    public ImageView backButton;
    public TextView noImageText;
    public RecyclerView recyclerView;

    public final void showImageDialog(String creation) {
        dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_full_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, applied after show().
        dialog.getWindow().setLayout(-1, -2);
        RelativeLayout imageLayout = dialog.findViewById(R.id.relative_select_image);
        ImageView fullImage = dialog.findViewById(R.id.img_full_image);
        Glide.with(this).load(creation).into(fullImage);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        getWindow().addFlags(1024);
        String str = "LLLLLL";
        // Logs only the count; this is the first of three separate folder scans in onCreate.
        Log.i(str, "" + loadCreations().size());
        this.backButton = findViewById(R.id.img_back);
        this.noImageText = findViewById(R.id.txt_no_image);
        this.recyclerView = findViewById(R.id.recycler_my_creation);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        // A second scan decides visibility and a third feeds the adapter, so only the adapter
        // holds its list; 8 is View.GONE.
        if (loadCreations().size() != 0) {
            this.noImageText.setVisibility(8);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.recyclerView.setAdapter(new Creation_Adapter(this, loadCreations()));
            return;
        }
        this.noImageText.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(8);
    }

    public final List<UrlItem> loadCreations() {
        List<UrlItem> creationList = new ArrayList<>();
        // The folder is the external storage root plus "/" plus the app_name string; a missing
        // folder, or a listFiles result that is null or empty, gives an empty list.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                // Every entry is added with no filter on name, type or directory, in the order
                // listFiles returns, which is not guaranteed to be sorted.
                for (int i = 0; i < files.length; i++) {
                    UrlItem creationItem = new UrlItem();
                    String creation = files[i].getPath();
                    creationItem.url = creation;
                    creationList.add(creationItem);
                }
            }
        }
        return creationList;
    }

    public static void showFullImage(My_Creation_Activity activity, String creation) {
        activity.showImageDialog(creation);
    }

    /**
     * context is the activity passed in onCreate; creations is the live list that deletes shrink
     * in place.
     */
    public class Creation_Adapter extends RecyclerView.Adapter {
        public Context context;
        public List<UrlItem> creations;

        public class Creation_Holder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public LinearLayout shareButton;
            public LinearLayout deleteButton;

            public Creation_Holder(View view) {
                super(view);
                this.deleteButton = view.findViewById(R.id.linear_delete);
                this.imageView = view.findViewById(R.id.img_U_img);
                this.shareButton = ((LinearLayout) view.findViewById(R.id.linear_share));
                this.shareButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Finds the row's current file at click time through getAdapterPosition;
                        // the authority is packageName + ".fileprovider" and must match a provider
                        // declared for this app, otherwise getUriForFile throws.
                        Uri fileProviderUri = FileProvider.getUriForFile(context, My_Creation_Activity.this.getPackageName() + ".fileprovider", new File(creations.get(Creation_Holder.this.getAdapterPosition()).url));
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.addFlags(524288);
                        // The stream extra carries the content URI rather than a file path, and
                        // the chooser lets the user pick the receiving app.
                        shareIntent.setType("image/*");
                        shareIntent.putExtra("android.intent.extra.STREAM", fileProviderUri);
                        My_Creation_Activity.this.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
                    }
                });
                this.deleteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Are you sure you want to delete?");
                        // Not cancelable, so the dialog closes only through Yes or No.
                        builder.setCancelable(false);
                        DialogInterface.OnClickListener yesDeleteClick = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The file is deleted first; the entry is removed and all rows
                                // rebound only when that succeeds, so a failed delete leaves the
                                // list unchanged.
                                if (new File(creations.get(Creation_Holder.this.getAdapterPosition()).url).delete()) {
                                    creations.remove(creations.get(Creation_Holder.this.getAdapterPosition()));
                                    Toast.makeText(My_Creation_Activity.this, "Image Deleted", 0).show();
                                    Creation_Adapter.this.notifyDataSetChanged();
                                    // When the last entry goes, the empty text replaces the list,
                                    // just as onCreate does for an empty folder.
                                    if (creations.size() == 0) {
                                        noImageText.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(8);
                                    }
                                } else {
                                    Toast.makeText(My_Creation_Activity.this, "Error in Deleting Image.", 0).show();
                                }
                                dialogInterface.dismiss();
                            }
                        };
                        builder.setPositiveButton("Yes", yesDeleteClick);
                        DialogInterface.OnClickListener noDeleteClick = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        };
                        builder.setNegativeButton("No", noDeleteClick);
                        builder.setTitle("Delete!");
                        builder.setIcon(R.drawable.ic_delete_my_creation);
                        builder.create().show();
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        My_Creation_Activity.showFullImage(My_Creation_Activity.this, creations.get(Creation_Holder.this.getAdapterPosition()).url);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return this.creations.size();
        }

        public Creation_Adapter(Context context, List<UrlItem> creations) {
            this.context = context;
            this.creations = creations;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates against the parent without attaching, as RecyclerView requires; each holder
            // wires its listeners once, when it is created.
            return new Creation_Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_creation_content, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Binding only loads the image; the listeners read the position at click time, so
            // rebinding after a delete needs no listener changes.
            Glide.with(this.context).load(this.creations.get(position).url).into(((Creation_Holder) viewHolder).imageView);
        }
    }

}
