/*
 * Lets the user pick images from the device gallery, shown as a grid of folders beside a grid of
 * the chosen folder's images. onCreate queries every image through MediaGallery, builds one sorted
 * entry per directory, and shows the folder at the saved index; showFolder then filters the images
 * of that folder into the cell adapter. The selected paths and folder index survive recreation
 * through onSaveInstanceState. OK returns the paths as the "all_path" string array with RESULT_OK,
 * while back, home, or OK with nothing selected return RESULT_CANCELED. One ImageLoader singleton
 * is configured in onCreate and paused, resumed and destroyed along with the activity.
 */
package com.jalvatec.vedit;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class MultiImageSelectActivity extends Activity implements View.OnClickListener
{
	// 這個class假設只會有root目錄跟single folder兩個頁面
	
	private static final String TAG = MultiImageSelectActivity.class.getSimpleName();
	
	Context context;
	
	/**
	 * Display size in pixels, read in loadDimensions; it picks the cell column count and is handed
	 * to the cell adapter.
	 */
	private int screenHeight;
	private int screenWidth;
	
	/**
	 * Thumbnail sizes in pixels from dimension resources; cell values go to the image grid, root
	 * values to the folder grid.
	 */
	private int cellHeight;
	private int cellWidth;
	private int rootHeight;
	private int rootWidth;
	
	private GridView rootGrid;
	private GridView cellGrid;
	
	private List<ImageInfo> cellImages = new ArrayList<ImageInfo>();
	/**
	 * Untyped list from MediaGallery.queryImages; loadCellImages casts each element to ImageEntry.
	 */
	private ArrayList allImages;
	private List<ImageInfo> folderList = new ArrayList<ImageInfo>();
	private Set folderPaths;
	
	// click list
	ArrayList selectedPaths = new ArrayList<String>();
	ArrayList selectedUris = new ArrayList<Uri>();
	
	// ok button
	private Button confirmButton;
	/**
	 * Subtracted from the limit of five to give the slots still free in updateConfirmText.
	 */
	int preselectedCount = 0;
	
	ImageCellAdapter cellAdapter;
	ImageGridAdapter folderAdapter;
	
	/**
	 * Position in the sorted folder list of the folder being shown; 0 on a fresh start, restored
	 * from "folderidx" otherwise.
	 */
	int folderIndex;
	
	// imageloader
	private ImageLoader imageLoader;
	/**
	 * Same instance as imageLoader; lifecycle calls go through it, and it is null after onDestroy.
	 */
	private ImageLoader activeLoader;
	
	private void initImageLoader()
	{
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, halving bitmap memory;
		// EXIF data is read so rotated photos show upright.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	        .considerExifParams(true)
	        .build();
		
		// WeakMemoryCache lets the garbage collector reclaim cached bitmaps under memory pressure.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	        .defaultDisplayImageOptions(options)
	        .memoryCache(new WeakMemoryCache())
	        .build();
		
		imageLoader = ImageLoader.getInstance();
		// The singleton must be initialised before either adapter asks it to load an image.
		imageLoader.init(config);
		activeLoader = imageLoader;
	}
	
	private void loadCellImages(ImageInfo folderInfo)
	{
		// Returning early leaves cellImages holding the previous folder's images.
		if(allImages == null || allImages.isEmpty() || folderInfo == null)
			return;
		
		int size = allImages.size();
		cellImages.clear();
		ImageEntry ie;
		
		for(int i = 0; i < size; i++)
		{
			ie = (ImageEntry) allImages.get(i);
			
			// An image belongs to the folder only if its directory string exactly equals the
			// folder's converted path.
			if(ie != null && ie.getDirectory() != null && ie.getDirectory().equals(folderInfo.getConvertedPath()))
			{
				ImageInfo ii = new ImageInfo(ie.getName(),
						ie.getPath(),
						ie.getParentName(),
						ie.getId(),
						0, 
            null,
						ie.getModifyTime());
				
				cellImages.add(ii);
			}
		}
		
		// sort
		Comparator<ImageInfo> imagecmp = new ImageInfoComparator(this);
		// Sorted in place; the adapter receives this same list object.
		Collections.sort(this.cellImages, imagecmp);
	}
	
	private void loadDimensions()
	{
		// measure size
		rootHeight = getResources().getDimensionPixelSize(R.dimen.multiimage_root_height);
		rootWidth = getResources().getDimensionPixelSize(R.dimen.multiimage_root_width);
		cellHeight = getResources().getDimensionPixelSize(R.dimen.multiimage_cell_height);
		cellWidth = getResources().getDimensionPixelSize(R.dimen.multiimage_cell_width);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
	}
		
	final void showFolder(ImageInfo folderInfo)
	{
		// Stops pending loads of the previous folder and drops its cached bitmaps before the new
		// folder's thumbnails start loading.
		if(activeLoader != null)
		{
			activeLoader.stop();
			activeLoader.clearMemoryCache();
			System.gc();
		}
		
		loadCellImages(folderInfo);
		
		// Created on the first call only, so cellGrid must already be looked up in onCreate before
		// showFolder runs.
		if(cellAdapter == null)
		{
			cellAdapter = new ImageCellAdapter(context, imageLoader);
			cellGrid.setAdapter(cellAdapter);
		}
		
		// set data
		cellAdapter.setImageLoader(imageLoader);
		cellAdapter.setCellSize(cellWidth, cellHeight);
		cellAdapter.setScreenSize(screenWidth, screenHeight);
		cellAdapter.setItems(cellImages);
		cellAdapter.notifyDataSetChanged();
	}
	
	final void updateConfirmText()
	{
		int selectCount = selectedPaths.size();
		// Clamps the shown count to the free slots; with preselectedCount 2 and 4 selected, the
		// limit is 3 and the text reads "(3/3)".
		selectCount = selectCount > (5 - preselectedCount) ? (5 - preselectedCount) : selectCount;
		
		String confirmStr = this.getString(R.string.multi_image_select_confirm) + 
				String.format(" (%d/%d)", selectCount, (5 - preselectedCount));
		
		confirmButton.setText(confirmStr);
		confirmButton.invalidate();
	}
	
	@Override
	public void onBackPressed()
	{
		this.setResult(RESULT_CANCELED);
		this.finish();
		
    	super.onBackPressed();
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btn_ok:
			{
				// With nothing selected, the result is RESULT_CANCELED and carries no extras.
				if(selectedPaths.size() == 0)
				{
					this.setResult(RESULT_CANCELED);
					this.finish();
					return;
				}
				
				// Copied into a String[] because the caller receives the selection as a plain
				// string array extra.
				String[] all_path = new String[selectedPaths.size()];
				
				for(int i = 0; i < all_path.length; i++)
					all_path[i] = (String) selectedPaths.get(i);
				
				Intent data = new Intent();
				data.putExtra("all_path", all_path);
				
				this.setResult(RESULT_OK, data);
				this.finish();
				
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = this;
		this.setContentView(R.layout.activity_multiimage_select);
		
		loadDimensions();
		initImageLoader();
		
		// actionbar
		ActionBar ab = getActionBar();
		ab.setDisplayOptions(ab.getDisplayOptions() | ActionBar.DISPLAY_SHOW_TITLE);
		ab.setTitle(this.getString(R.string.multi_image_select_hint));
		ab.setDisplayHomeAsUpEnabled(true);
    
		rootGrid = (GridView) this.findViewById(R.id.root_grid);
		cellGrid = (GridView) this.findViewById(R.id.cell_grid);
		
		// Portrait screens get two columns, landscape screens four.
		if(screenWidth < screenHeight)
			cellGrid.setNumColumns(2);
		else
			cellGrid.setNumColumns(4);

		// button
		confirmButton = (Button) this.findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(this);
		
		// restore
		if(savedInstanceState == null)
		{
			folderIndex = 0;
			selectedPaths = new ArrayList<String>();
			selectedUris = new ArrayList<Uri>();

		}
		else
		{
			// Keys match those written in onSaveInstanceState.
			folderIndex = savedInstanceState.getInt("folderidx");
			selectedPaths = savedInstanceState.getStringArrayList("selectpath");
			selectedUris = savedInstanceState.getParcelableArrayList("selecturi");
		}

		// The initial label uses the raw selection count against a fixed 5, without the clamping
		// done in updateConfirmText.
		String confirmStr = this.getString(R.string.multi_image_select_confirm) +
				String.format(" (%d/%d)", selectedPaths.size(), 5);
		confirmButton.setText(confirmStr);

		// load images
		allImages = MediaGallery.queryImages(context);
		
		// folders
		folderPaths = MediaGallery.collectDirectories(allImages);
		java.util.Iterator it = null;
		
		if(folderPaths != null)
			it = folderPaths.iterator();
		
		// Each directory becomes one folder entry whose count, name, path, cover image id and
		// modify time come from findGalleryDir.
		while(it != null && it.hasNext())
		{
			String str = (String) it.next();
			FolderInfo fi = MediaGallery.findGalleryDir(str, allImages);
			int count = fi.getCount();
			String folderName = fi.getName();
			String absPath = fi.getPath();
			ImageInfo ii = new ImageInfo(folderName, absPath,
					MediaGallery.getParentName(absPath),
					fi.getImageId(),
					count, 
					null, 
					fi.getModifyTime());
			
			folderList.add(ii);
		}
		
		// sort
		Comparator<ImageInfo> folcmp = new FolderComparator(this);
		Collections.sort(this.folderList, folcmp);
		
		folderAdapter = new ImageGridAdapter(context, imageLoader);
		folderAdapter.setThumbnailSize(rootWidth, rootHeight);
		folderAdapter.setItems(folderList);
		rootGrid.setAdapter(folderAdapter);
		rootGrid.setOnItemClickListener(new FolderClickListener(this));

		// After sorting, index 0 on a fresh start picks the first folder in FolderComparator
		// order.
		ImageInfo currentFolder = (ImageInfo) folderAdapter.getItem(folderIndex);
		folderAdapter.setSelectedPosition(folderIndex);
		
		// load the current folder
		showFolder(currentFolder);

		// mark the already selected images
		cellAdapter.setSelectedPaths(selectedPaths);
		
		// register single cell
		cellGrid.setOnItemClickListener(new CellClickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Destroys the loader singleton, so a later activity must call initImageLoader again
		// before loading.
		activeLoader.stop();
		activeLoader.destroy();
		activeLoader = null;
		System.gc();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:

                // app icon in action bar clicked; go back
            	this.setResult(RESULT_CANCELED);
            	// Home acts like back but goes straight to the superclass, returning
            	// RESULT_CANCELED.
            	super.onBackPressed();
                break;
        }
        
        return true;
    }
	
	
    @Override
    protected void onPause()
    {
    	super.onPause();
    	
    	// Loading is paused while the activity is not in the foreground and resumed in onResume.
    	activeLoader.pause();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	activeLoader.resume();
    }

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Saves the selection and folder position so onCreate can restore them after recreation.
		outState.putParcelableArrayList("selecturi", selectedUris);
		outState.putStringArrayList("selectpath", selectedPaths);
		outState.putInt("folderidx", folderIndex);
	}

	@Override
    protected void onStart()
    {
    	// Only delegates to the superclass.
    	super.onStart();
    }
	
    @Override
    protected void onStop()
    {
    	super.onStop();
    }
}
