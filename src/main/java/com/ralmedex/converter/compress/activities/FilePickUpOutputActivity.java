/*
 * Shows the chosen source file and target format, then starts the matching conversion screen.
 * setData reads the "File", "Formate" and "position" extras sent by FilePickUpActivity and fills
 * the title, name, size and extension views. If the shared ViewModeHolder.taskQueue reports
 * isLoaded, startConvert first shows it, runs openConverter from its close callback and loads it
 * again. Otherwise it opens the converter at once.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import java.io.File;

import unnamed.ConfigHolder2;
import unnamed.ConverterState;
import unnamed.FileUtils;
import unnamed.Logger4;
import unnamed.TaskCallback;
import unnamed.TaskQueue;
import unnamed.ViewModeHolder;

public class FilePickUpOutputActivity extends BaseActivity {

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.txtTitleFormate)
    public TextView txtTitleFormate;
    @BindView(R.id.txtfileSize)
    public TextView txtfileSize;
    @BindView(R.id.txtfileName)
    public TextView txtfileName;
    @BindView(R.id.txtOPExt)
    public TextView txtOPExt;

    public String filePath, format, tag= FilePickUpOutputActivity.class.getSimpleName();
    /**
     * Stays -1 when the "position" extra is absent, and openConverter sends that value to the
     * generic "file" branch.
     */
    public int position=-1;
    @BindView(R.id.adView)
    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pickup_output);
        ButterKnife.bind(this);
        // If setData throws, for example when a missing "File" extra makes new File(null) throw,
        // onCreate carries on. The views then keep whatever was set before the failure.
        try {
            setData();
        }catch (Exception e){

        }
    }

    public final void setData() {
        txtScreenTitle.setText(ConverterState.converterName);
        filePath=getIntent().getStringExtra("File");
        format=getIntent().getStringExtra("Formate");
        position=getIntent().getIntExtra("position",-1);

        File file=new File(filePath);
        String name=file.getName();

        // "clip.mp4" gives the title "mp4 to MP3", "a.b.mp4" shows "mp4", and a name with no dot
        // shows an empty source format.
        int lastDot = name.lastIndexOf('.');

        // Only the text after the last dot counts as the source format, and an empty string is
        // used when the name has no dot.
        String part1 = lastDot >= 0 ? name.substring(lastDot + 1) : "";
        txtTitleFormate.setText(part1+" to "+format);
        txtfileName.setText(name);
        txtfileSize.setText(FileUtils.formatFileSize(file));
        txtOPExt.setText(format);

        ConfigHolder2 adRequest=new ConfigHolder2(new ConfigHolder2.Builder());
        adView.a(adRequest);
    }

    @OnClick(R.id.imgBack)
    public void back(){
        finish();
        Logger4.logTransition(this);
    }


    @OnClick(R.id.llStartConvert)
    public void startConvert(){
        try {
            // show the interstitial first when one is ready, then continue on close
            if (ViewModeHolder.taskQueue.isLoaded()) {
                ViewModeHolder.taskQueue.show();
                // The callback runs openConverter only after the shown item closes. It then
                // requests another load so the queue can be shown again on a later conversion.
                ViewModeHolder.taskQueue.setCallback(new TaskCallback() {
                    @Override
                    public void onClosed() {
                        runConversion(FilePickUpOutputActivity.this);
                        TaskQueue taskQueue = ViewModeHolder.taskQueue;
                        taskQueue.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                    }
                });
            }else {
                openConverter();
            }

        }catch (NullPointerException e){
            // A null ViewModeHolder.taskQueue ends here, and no screen is started.
            e.printStackTrace();
        }
    }

    public static void runConversion(FilePickUpOutputActivity filePickUpOutputActivity) {
        filePickUpOutputActivity.openConverter();

    }

    /**
     * Maps position to a screen. Values 0 and 6 open ConvertFileActivity with type "audio", 1
     * opens it with "video", and 2 opens ConvertImageFileActivity with no type extra. Every other
     * value, including 3 to 5 and -1, opens ConvertFileActivity with type "file". For example,
     * type 6, which FilePickUpActivity sends to the video picker, is converted as audio here.
     */
    public final void openConverter() {
        Intent intent;
        if (position==0){
            intent = new Intent(this, ConvertFileActivity.class);
            intent.putExtra("File",filePath);
            intent.putExtra("type","audio");
            intent.putExtra("Formate",format);
        }
        else  if (position==1){
            intent = new Intent(this, ConvertFileActivity.class);
            intent.putExtra("File",filePath);
            intent.putExtra("type","video");
            intent.putExtra("Formate",format);
        }
        else  if (position==6){
            intent = new Intent(this, ConvertFileActivity.class);
            intent.putExtra("File",filePath);
            intent.putExtra("type","audio");
            intent.putExtra("Formate",format);

        }
        else  if (position==2){
            intent = new Intent(this, ConvertImageFileActivity.class);
            intent.putExtra("File",filePath);
            intent.putExtra("Formate",format);

        }else {

            intent = new Intent(this, ConvertFileActivity.class);
            intent.putExtra("File",filePath);
            intent.putExtra("Formate",format);
            intent.putExtra("type","file");

        }

        startActivity(intent);
        Logger4.logTransition(this);
    }


}
