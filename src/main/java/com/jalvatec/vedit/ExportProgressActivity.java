/*
 * Starts a video export and shows its progress. onCreate reads the project path, output name,
 * height and bitrate from the launching intent, opens a configuration log in the project folder
 * and writes setup and storage details to it. It then starts the export through ApiService, takes
 * a partial wake lock and registers a callback listener. Progress reported to onExportProgress is
 * drawn only while the activity is not paused, and onResume redraws the last value.
 * onExportComplete shows the result path, releases the wake lock, swaps the cancel button for play
 * and share buttons and counts the export in shared preferences. onDestroy undoes the setup.
 */
package com.jalvatec.vedit;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvatec.vedit.service.ApiService;
import com.jalvatec.vedit.service.AsyncProjectsCallback;
import com.jalvatec.videoedit.ffmpeg.FfmpegCodecInfo;
import com.jalvatec.videoedit.ffmpeg.FfmpegLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ExportProgressActivity extends Activity {
    /**
     * Last reported percentage, kept even while paused and saved across recreation under
     * "export_progress".
     */
    int progress;
    Button cancelButton;
    String projectPath = null;
    String exportFileName = null;
    private String exportLogPath = null;
    FfmpegLog ffmpegLog = null;
    private PowerManager.WakeLock wakeLock;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * True between onPause and onResume; while set, progress is stored but not drawn.
     */
    private boolean paused = false;
    /**
     * Once true, back and the home button leave directly instead of asking through the quit
     * dialog.
     */
    boolean exportComplete = false;
    private Button playButton = null;
    private Button shareButton = null;
    /**
     * Filled with the display's pixel width and height in onCreate; onConfigurationChanged swaps
     * the two.
     */
    private int buttonLayoutWidth = 0;
    private int buttonLayoutHeight = 0;
    /**
     * Turns the 15-unit button margin into pixels.
     */
    private float scaledDensity = 0.0F;
    boolean ready = false;

    /**
     * The same instance is added in onCreate and removed in onDestroy, so removal matches the
     * registered object.
     */
    private final AsyncProjectsCallback exportListener = new ExportServiceCallback(this);
    private static final String TAG = "ExportProgressActivity";
    private AdView adView;

    /**
     * Adds one file as an entry named by the full path string given; a file that does not exist
     * adds no entry and raises nothing.
     */
    private static void addFileToZip(String filename, ZipOutputStream zos) throws IOException {
        // One 1 MiB size serves both the read buffer and the BufferedInputStream.
        final int BUFFER_SIZE = 1024*1024;// 1M buffer
        File file = new File(filename);
        if (file.exists()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
            try {
                zos.putNextEntry(new ZipEntry(filename));
                int count;
                // read returns -1 at end of file; each chunk is written with its actual count, so
                // a short last read adds no stale bytes.
                while ((count = input.read(buffer)) != -1) {
                    zos.write(buffer, 0, count);
                }
            } finally {
                // Runs whether or not copying succeeded; closeEntry below is reached only after a
                // complete copy.
                input.close();
            }
            zos.flush();
            zos.closeEntry();
        }
    }

    static void logDebug(String message) {
        // Message strings are still built by callers, but they are printed only when info logging
        // is enabled for this tag.
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, message);
        }
    }

    /**
     * Bundles the configuration log, both project xml files and exporterr.log into one zip.
     * Returns -1 for a null name or a zip that cannot be opened, and 0 otherwise, even when some
     * files were missing or failed to copy.
     */
    final int zipExportFiles(String zipFileName) {
        if (zipFileName == null) return -1;

        File zipFile = new File(zipFileName);
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(zipFile));
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            return -1;
        }
        ZipOutputStream zos = new ZipOutputStream(output);// 用于将数据压缩到文件中

        try {
            // Each file has its own try, so a failure on one still lets the later files be added;
            // entries appear in this call order.
            addFileToZip(exportLogPath, zos);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Paths are built by plain concatenation, so projectPath must not end with a slash to
        // avoid a double separator.
        String veditFilename = projectPath + "/videoeditor.xml";
        try {
            addFileToZip(veditFilename, zos);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String metaFilename = projectPath + "/metadata.xml";
        try {
            addFileToZip(metaFilename, zos);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String expErrFilename = projectPath + "/exporterr.log";
        try {
            addFileToZip(expErrFilename, zos);
            logDebug("zip exporterr.log");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (zos != null) {
            try {
                // Closing writes the zip's central directory and closes the file stream; without
                // it the archive is incomplete.
                zos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Example: exportFileName "/sdcard/Movies/clip.mp4" splits into "", "sdcard", "Movies" and
     * "clip.mp4", so outFileName is "clip.mp4". A name with no slash yields one piece, and only
     * the folder is shown. The shown folder is always the fixed moviesDir, whatever folder
     * exportFileName holds.
     */
    protected void onExportComplete() {
        logDebug("onExportComplete");
        if (progressBar != null) {
            progressBar.setProgress(100);
            progressText.setText("100%");
        }

        String outFileName;
        final String moviesDir = "/sdcard/Movies";
        String[] splitFileNames = exportFileName.split("/");
        if (splitFileNames.length > 1)
            outFileName = splitFileNames[splitFileNames.length - 1];
        else outFileName = null;

        if (outFileName != null) {
            progressText.setText(getString(R.string.export_dialog_hint) + moviesDir + "/" + outFileName);
        } else progressText.setText(getString(R.string.export_dialog_hint) + moviesDir + "/");

        exportComplete = true;
        // onDestroy checks isHeld before releasing, so this release is not repeated there.
        wakeLock.release();
        // cancelButton is nulled below, so a second call skips the button swap.
        if (cancelButton != null) {
            cancelButton.setText(getString(android.R.string.ok));
            LinearLayout layout = (LinearLayout)findViewById(R.id.ButtonLinearLayout);
            logDebug("LinearLayoutW = " + layout.getWidth());
            logDebug("LinearLayoutH = " + layout.getHeight());

            cancelButton.setOnClickListener(new ContinueButtonClickListener(this));
            playButton = new Button(this);
            playButton.setText(getString(R.string.editor_exportplay));
            playButton.setOnClickListener(new PlayButtonClickListener(this));

            shareButton = new Button(this);
            shareButton.setText(getString(R.string.editor_exportshare));
            shareButton.setOnClickListener(new ShareButtonClickListener(this));
            LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.ButtonLinearLayout);
            // Each button gets half the stored width minus 15 scaled units; e.g. width 1080 at
            // density 3.0 gives 540 - 45 = 495 pixels.
            LinearLayout.LayoutParams btnlayout = new LinearLayout.LayoutParams(buttonLayoutWidth / 2 - (int)(15*scaledDensity), LinearLayout.LayoutParams.WRAP_CONTENT);
            // The cancel button is removed first, so the row then holds only play and share.
            buttonLayout.removeView(cancelButton);
            cancelButton = null;
            buttonLayout.addView(playButton, btnlayout);
            buttonLayout.addView(shareButton, btnlayout);
        }

        // update export count
        SharedPreferences prefs = getSharedPreferences("history_ratingapp", MODE_PRIVATE);
        // The count starts at 1 when the key is absent; commit writes the new value synchronously
        // before returning.
        int exportNumber = prefs.getInt("export_number", 0) + 1;
        prefs.edit().putInt("export_number", exportNumber).commit();
        logDebug("export_number: " + exportNumber);
    }

    protected void onExportProgress(int progress) {
        logDebug("onExportProgress: " + progress);
        // Stored even while paused so onResume can redraw the latest value.
        this.progress = progress;
        if ((progressBar != null) && (!paused)) {
            progressText.setText(String.valueOf(progress) + "%");
            progressBar.setProgress(progress);
        }
    }

    /**
     * Does nothing when the log could not be opened in onCreate; write failures are logged, not
     * thrown.
     */
    public void writeExportLog(String message) {
        try {
            if (ffmpegLog != null) {
                ffmpegLog.write(ExportProgressActivity.class, message);
            }
        } catch (IOException e1) {
            Log.e(TAG, e1.getMessage());
        }
    }

    void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.export_quit_title);
        builder.setMessage(R.string.export_quit_hint);
        builder.setNegativeButton(android.R.string.no, new QuitCancelListener(this));
        // What yes and no do is left to QuitConfirmListener and QuitCancelListener.
        builder.setPositiveButton(android.R.string.yes, new QuitConfirmListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Logs only when external storage is mounted. Example: block size 4096 and 1,000,000 blocks
     * gives 4,096,000,000 / 1024 / 1024 = 3906 MB after integer division.
     */
    void logStorageStats() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // Held as long so the products below are computed in long and do not overflow int for
            // large cards.
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            String s;
            s = "block size = " + blockSize + " block number:" + blockCount + " totalsize = " + blockCount * blockSize / 1024 / 1024 + " MB";
            writeExportLog(s);
            s = "availave block size = " + availCount + " available size = " + availCount * blockSize / 1024 / 1024 + " MB";
            writeExportLog(s);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves only after completion; before that, the user must confirm quitting.
        if (exportComplete)
            super.onBackPressed();
        else
            showQuitDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logDebug("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        LinearLayout layout = (LinearLayout)findViewById(R.id.ButtonLinearLayout);
        logDebug("LinearLayoutW = " + layout.getWidth());
        logDebug("LinearLayoutH = " + layout.getHeight());

        int tmp;
        tmp = buttonLayoutWidth;
        buttonLayoutWidth = buttonLayoutHeight;
        buttonLayoutHeight = tmp;
        logDebug("mButtonLinearLayoutWidth = " + buttonLayoutWidth);
        logDebug("mButtonLinearLayoutHeight = " + buttonLayoutHeight);

        // playButton is set only after completion, so buttons are rebuilt only then, sized to the
        // new width; e.g. 1920 wide at density 3.0 gives 960 - 45 = 915 pixels.
        if (playButton != null) {
            LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.ButtonLinearLayout);
            buttonLayout.removeView(playButton);
            buttonLayout.removeView(shareButton);
            playButton = new Button(this);
            playButton.setText(getString(R.string.editor_exportplay));
            playButton.setOnClickListener(new PlayButtonClickListener(this));
            shareButton = new Button(this);
            shareButton.setText(getString(R.string.editor_exportshare));
            shareButton.setOnClickListener(new ShareButtonClickListener(this));
            LinearLayout.LayoutParams btnlayout = new LinearLayout.LayoutParams(buttonLayoutWidth / 2 - (int)(15*scaledDensity), LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.addView(playButton, btnlayout);
            buttonLayout.addView(shareButton, btnlayout);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logDebug("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_progress_indicator);
        // These are reset on every creation, so a recreated activity starts as not complete.
        exportComplete = false;
        ready = false;
        progress = 0; // reset progress
        if (savedInstanceState != null)
            progress = savedInstanceState.getInt("export_progress");
        ActionBar actionBar = getActionBar();
        int curOptions = actionBar.getDisplayOptions();
        actionBar.setDisplayOptions(curOptions | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setTitle(getString(R.string.export_dialog_export));
        actionBar.setDisplayHomeAsUpEnabled(true);
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        progressBar = (ProgressBar) findViewById(R.id.exportprogressBar);

        progressText = (TextView) findViewById(R.id.exportProgressText);

        cancelButton.setOnClickListener(new CancelButtonClickListener(this));
        if (progressBar != null) {
            progressBar.setMax(100);
            progressText.setText(String.valueOf(progress) + "%");
            progressBar.setProgress(progress);
        }
        Intent intent = getIntent();
        projectPath = intent.getStringExtra("projectPath");
        exportFileName = intent.getStringExtra("exportFileName");
        // Both default to 0 when the intent lacks the extra.
        int movieHeight = intent.getIntExtra("movieHeight", 0);
        int movieBitrate = intent.getIntExtra("movieBitrate", 0);
        // The same log file is the first entry that zipExportFiles adds.
        exportLogPath = projectPath + "/videoeditor_configuration.log";
        logDebug("mExportLogJava = " + exportLogPath);
        try {
            // If opening fails, ffmpegLog stays null and writeExportLog then does nothing.
            ffmpegLog = FfmpegLog.open(exportLogPath);
        } catch (IOException e1) {
            logDebug(e1.getMessage());
        }

        DisplayMetrics metrics = new DisplayMetrics();
        (this.getWindowManager().getDefaultDisplay()).getMetrics(metrics);
        // The screen size at startup becomes the button row size used when building the play and
        // share buttons.
        buttonLayoutWidth = metrics.widthPixels;
        buttonLayoutHeight = metrics.heightPixels;
        scaledDensity = metrics.scaledDensity;

        writeExportLog("mProjectPath = " + projectPath);
        writeExportLog("mPendingExportFilename = " + exportFileName);
        writeExportLog("movieHeight = " + movieHeight);
        writeExportLog("movieBitrate = " + movieBitrate);
        writeExportLog("mScreenWidth = " + buttonLayoutWidth);
        writeExportLog("mScreenHeight = " + buttonLayoutHeight);
        writeExportLog("mScaledDensity = " + scaledDensity);
        writeExportLog("useHWEncoder = " + FfmpegCodecInfo.useHardwareEncoder());
        logStorageStats();

        ApiService.startExport(this, projectPath, exportFileName, movieHeight, movieBitrate);

        // keep the CPU awake while exporting
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off. It has no
        // timeout, so it is held until the export completes or, at the latest, onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Export Progress Activity CPU Wake Lock");
        // A partial wake lock has no timeout here, so it is held until onExportComplete or
        // onDestroy releases it.
        wakeLock.acquire();

        // Paired with removeListener in onDestroy.
        ApiService.addListener(exportListener);

        // display service image or ad
        ImageView image = (ImageView)findViewById(R.id.vedit_service_image);
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.no_ad_hint);
        bmp = Bitmap.createBitmap(bmp);
        if(bmp!=null) image.setImageBitmap(bmp);

        adView = (AdView)findViewById(R.id.export_ad);
        adView.setAdListener(new AdLoadListener(this));
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(request);
    }

    /**
     * Undoes what onCreate set up: it releases the wake lock if still held and removes the
     * listener that was added there.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // The lock may already have been released by onExportComplete, so release only if still
        // held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (adView != null) {
            adView.destroy();
        }

        ApiService.removeListener(exportListener);

        exportFileName = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button behaves like back; true is returned for every item, so none is passed
        // on.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (exportComplete)
                    super.onBackPressed();
                else
                    showQuitDialog();
                break;
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Redraws the last progress received while paused, since updates are not drawn then.
        onExportProgress(progress);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back in onCreate when the activity is recreated.
        savedInstanceState.putInt("export_progress", progress);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
