/*
 * Activity started for a result. It fills its fields from the intent extras, lets a preset tap
 * change the pending overlay type, and in applyChanges sends the title, subtitle and type back
 * under the same extra names. VideoEditorActivity.onActivityResult then stores those values in the
 * project.
 */
package com.jalvatec.vedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

/**
 * Edits the title overlay: title, subtitle and one of the preset looks.
 */
public class OverlayTitleEditor extends Activity {
    private EditText titleEdit;
    private EditText subtitleEdit;
    private OverlayPreviewAdapter adapter;
    private int overlayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overlay_title_editor);
        final Intent intent = getIntent();
        titleEdit = (EditText) findViewById(R.id.overlay_title);
        titleEdit.setText(intent.getStringExtra("title"));
        subtitleEdit = (EditText) findViewById(R.id.overlay_subtitle);
        subtitleEdit.setText(intent.getStringExtra("subtitle"));
        // Defaults to type 0 when the caller sends none, and stays unchanged unless a preset is
        // tapped.
        overlayType = intent.getIntExtra("overlayType", 0);

        final GridView grid = (GridView) findViewById(R.id.overlay_presets);
        adapter = new OverlayPreviewAdapter(this, grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new OverlayPresetClickListener(this));
        findViewById(R.id.overlay_ok).setOnClickListener(new OverlayEditorClickListener(this));
    }

    void selectPreset(int position) {
        // The type stored is the preset's own getPosition value, not the grid index passed in.
        overlayType = ((OverlayPreset) adapter.getItem(position)).getPosition();
    }

    void applyChanges() {
        final Intent result = new Intent();
        result.putExtra("title", titleEdit.getText().toString());
        result.putExtra("subtitle", subtitleEdit.getText().toString());
        result.putExtra("overlayType", overlayType);
        // RESULT_OK is required because the caller ignores every other result code. Leaving with
        // Back therefore keeps the old title.
        setResult(RESULT_OK, result);
        finish();
    }
}
