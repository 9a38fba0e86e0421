/*
 * Takes the saved file path from the intent, shows it with Glide and routes all three buttons
 * through one onClick. Sharing wraps the file in a FileProvider content URI, rating opens the
 * store with a web fallback, and home returns to START_Activity.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;

// Shows the picture just saved (intent extra "imageSaveLocation"): share it, rate the app, or go home.
public class SAVE_Share_Activity extends AppCompatActivity implements View.OnClickListener {
    public ImageView image, btn_share, btn_rate, btn_home;
    public String imageSaveLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        ButterKnife.bind(this);
        // Must be a local file path, as it is opened as a File here and when sharing; without the
        // extra, new File throws.
        imageSaveLocation = getIntent().getStringExtra("imageSaveLocation");
        Glide.with(this).load(new File(imageSaveLocation)).into(image);
        btn_share.setOnClickListener(this);
        btn_rate.setOnClickListener(this);
        btn_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // The authority, package name plus .fileprovider, must match the manifest's
                // provider, and the file must lie under a path it exposes, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imageSaveLocation));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Lets the receiving app read the content URI without holding storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
                break;
            case R.id.btn_rate:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.btn_home:
                // CLEAR_TOP brings back an existing START_Activity and drops the screens above it;
                // finish also closes this one.
                startActivity(new Intent(this, START_Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
    }
}
