package com.torrivio.romanticcouple.photo.editor;

import androidx.appcompat.app.AppCompatActivity;

// placeholder until Select_Face_Activity lands (written in h-s-crop); only here so FrameFragment compiles.
public class Select_Face_Activity extends AppCompatActivity {
}
