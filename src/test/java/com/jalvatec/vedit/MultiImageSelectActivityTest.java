/*
 * Tests the multi-image picker against a fake MediaStore: GalleryProvider, created under the media
 * authority, answers every query with the rows addImage added, each pointing at a real 4x4 PNG in
 * a temporary folder. The first test checks folder grouping and counts, the five-image limit,
 * unticking, and the paths returned with RESULT_OK; the second checks that both a missing provider
 * and an empty one give empty grids.
 */
package com.jalvatec.vedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Serves the MediaStore images query ("media" authority) from its rows. */
	public static class GalleryProvider extends ContentProvider {
		/**
		 * Rows stay in the order added, and query ignores projection, selection, args and sort
		 * order, so every query gets all rows.
		 */
		final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns carry the MediaStore names _id, _data, _display_name and date_modified;
			// addImage fills date_modified with the id, so a higher id is a later date.
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "_display_name", "date_modified"});
			for (Object[] row : rows)
				cursor.addRow(row);
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void tearDown() {
		// ImageLoader is a process-wide singleton; destroying it after each test keeps one test's
		// setup from carrying into the next.
		ImageLoader.getInstance().destroy();
	}

	private String addImage(GalleryProvider gallery, String folder, int id) throws Exception {
		// The folder name becomes the image's parent directory, under which the test expects it to
		// be grouped.
		File file = new File(tmp.getRoot(), folder + "/img" + id + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Row values: id, path, file name, then the id again as date_modified.
		gallery.rows.add(new Object[] {id, file.getPath(), file.getName(), id});
		return file.getPath();
	}

	private static void tap(GridView grid, int position) {
		// Clicks with a null view, then idles so posted UI updates run before anything is
		// asserted.
		grid.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View cell(GridView grid, int position) {
		// Builds a fresh cell from the adapter, since the grid is never laid out here and has no
		// child views to read.
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void listsFoldersAndReturnsPickedImages() throws Exception {
		GalleryProvider gallery = Robolectric.buildContentProvider(GalleryProvider.class).create("media").get();
		// Size 7 so beta[id] lines up with ids 1 to 6; beta[0] stays null.
		String[] beta = new String[7];
		for (int id = 1; id <= 6; id++)
			beta[id] = addImage(gallery, "beta", id);
		// alpha's rows are added after beta's, yet alpha is expected first in the folder grid.
		addImage(gallery, "alpha", 7);
		addImage(gallery, "alpha", 8);

		Activity activity = Robolectric.buildActivity(MultiImageSelectActivity.class).setup().get();
		GridView folders = activity.findViewById(R.id.root_grid);
		GridView cells = activity.findViewById(R.id.cell_grid);
		assertEquals(2, folders.getAdapter().getCount());
		assertEquals("alpha(2)", ((TextView) cell(folders, 0).findViewById(R.id.text_file)).getText().toString());
		assertEquals("beta(6)", ((TextView) cell(folders, 1).findViewById(R.id.text_file)).getText().toString());
		// Before any folder is tapped, the cell grid already shows the first folder's two images.
		assertEquals(2, cells.getAdapter().getCount());

		tap(folders, 1);
		assertEquals(6, cells.getAdapter().getCount());
		// All six of beta's cells are tapped, but only five can be picked: position 4 ends checked
		// and position 5 does not.
		for (int i = 0; i < 6; i++)
			tap(cells, i);
		Button ok = activity.findViewById(R.id.btn_ok);
		// The label shows the picked count against the limit of five.
		assertEquals("OK (5/5)", ok.getText().toString());
		assertTrue(((CheckBox) cell(cells, 4).findViewById(R.id.check_cell)).isChecked());
		assertFalse(((CheckBox) cell(cells, 5).findViewById(R.id.check_cell)).isChecked());

		// Cells list newest first, position 0 being id 6 down to position 5 being id 1, so this
		// unticks ids 5 and 3.
		tap(cells, 1);
		tap(cells, 3);
		ok.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The remaining picks, positions 0, 2 and 4, are ids 6, 4 and 2, in both tap order and
		// cell order.
		assertArrayEquals(new String[] {beta[6], beta[4], beta[2]},
				shadowOf(activity).getResultIntent().getStringArrayExtra("all_path"));
	}

	@Test
	public void emptyGalleryOpensEmptyPicker() {
		// no provider: the resolver gives no cursor
		Activity activity = Robolectric.buildActivity(MultiImageSelectActivity.class).setup().get();
		assertEquals(0, ((GridView) activity.findViewById(R.id.root_grid)).getAdapter().getCount());
		assertEquals(0, ((GridView) activity.findViewById(R.id.cell_grid)).getAdapter().getCount());

		// A provider with no rows gives an empty cursor rather than none; both cases must leave
		// the grids empty.
		Robolectric.buildContentProvider(GalleryProvider.class).create("media");
		activity = Robolectric.buildActivity(MultiImageSelectActivity.class).setup().get();
		assertEquals(0, ((GridView) activity.findViewById(R.id.root_grid)).getAdapter().getCount());
		assertEquals(0, ((GridView) activity.findViewById(R.id.cell_grid)).getAdapter().getCount());
	}
}
