/*
 * Dialog for editing a track's title, artist and album. initViews, called from the constructor,
 * picks the starting tags, wires the buttons to onClick and fills the fields. onClick writes the
 * fields back into tags on save, crops bracketed text or swaps title and artist. Afterwards
 * getTags returns the edited SongInfo, or null if the dialog was cancelled.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.media.MediaStoreUtils;
import app.media.SongInfo;
import app.utils.PreferenceStore;

import zendenia.mitetra.home.R;

import model.MediaItem;

public class Mp3TagEditDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

	private EditText titleField, artistField, albumField;
	private CheckBox albumArtCheckBox;
	/**
	 * There is one slot per field, indexed 0 for title, 1 for artist and 2 for album; a non-null
	 * slot holds the uncropped text, meaning that field is currently cropped.
	 */
	private String[] savedValues = new String[3];
	private SongInfo tags;
	private int mode;

	public Mp3TagEditDialog(Activity context, MediaItem file, int mode) {		
		super(context, R.style.Theme_DialogNoTitle);
		this.mode = mode;
		initViews(context, file, context.getString(R.string.dnlist_edit_info), context.getString(R.string.w_submit));
	}

	// Switches the field between its original text and the text without bracketed parts.
	private void toggleCropField(int id, EditText field) {
		if(savedValues[id] == null) {
			savedValues[id] = field.getText().toString();
			try {
				// Removes each run that opens with ( or [ and ends at the next ) or ] with no )
				// inside; "Song (Live) [HD]" becomes "Song  ", and the spaces are kept.
				field.setText(savedValues[id].replaceAll("[\\(\\[][^)]+[\\)\\]]", ""));
			} catch(Exception e) {}
		} else {
			field.setText(savedValues[id]);
			savedValues[id] = null;
		}
	}
	
	public SongInfo getTags() {
		return tags;
	}
	
	public void initViews(final Activity context, MediaItem file, String title, String OKStr) {
		
        // Tags come from the media store first, then from the item's own tags, and finally from a
        // SongInfo holding just the base name, so tags is non-null after this block.
        tags = MediaStoreUtils.queryTrackInfo(context, file.getFullPath());
        if(null == tags) {
            if(null != file.tags) {
                tags = file.tags;
            } else {
                tags = new SongInfo(file.getBaseName(), null, null);
            }
        }

		setContentView(R.layout.mp3_dialog);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		Window window = getWindow();
		window.setAttributes(params);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View view;

		DisplayMetrics metrics = new DisplayMetrics ();		
		context.getWindowManager ().getDefaultDisplay().getMetrics(metrics);
		// The dialog takes 90% of the screen width, for example 972 px on a 1080 px display, and
		// its height fits the content.
		int width = (int)(metrics.widthPixels * 0.9);		
		window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

		Button b = (Button)findViewById(R.id.ButtonSaveMP3);
		b.setOnClickListener(this);
		findViewById(R.id.ButtonSaveMP3_2).setVisibility(View.GONE);

		findViewById(R.id.ButtonSwap).setOnClickListener(this);

		if(OKStr != null) {
			b.setText(OKStr);
		}
		
		if(title != null) {
			((TextView)findViewById(R.id.TextViewFileName)).setText(title);
		}

		titleField = (EditText)findViewById(R.id.EditTitle);
		artistField = (EditText)findViewById(R.id.EditArtist);
		albumField = (EditText)findViewById(R.id.EditAlbum);

		// Mode 2002 hides the album-art option; in any other mode the checkbox reflects
		// pref_album_art, which defaults to true, and commits each change at once.
		if(mode == 2002) { 
			view = findViewById(R.id.add_album_art_layout);
			view.setVisibility(View.GONE);
		} else {
			albumArtCheckBox = (CheckBox)findViewById(R.id.add_album_art);
			albumArtCheckBox.setChecked(PreferenceStore.getExistingInstance().readBoolean("pref_album_art", true));

			albumArtCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					PreferenceStore.getExistingInstance().writeBoolean("pref_album_art", isChecked).commit();
				}
			});
		}

		View btn = findViewById(R.id.ButtonCropTitle);
		btn.setOnClickListener(this);		
		View artistBtn = findViewById(R.id.ButtonCropArtist);
		artistBtn.setOnClickListener(this);		
		view = findViewById(R.id.ButtonCropAlbum);
		view.setOnClickListener(this);			
		
		if(tags != null) {
			if(tags.title != null) {
				titleField.setText(tags.title);
				// A crop button is hidden when its text has neither ( nor [, while a null field
				// leaves its button visible.
				if(tags.title.indexOf('(') == -1 && tags.title.indexOf('[') == -1) {
					btn.setVisibility(View.GONE);
				}
			}
			if(tags.artist != null) {
				artistField.setText(tags.artist);
				if(tags.artist.indexOf('(') == -1 && tags.artist.indexOf('[') == -1) {
					artistBtn.setVisibility(View.GONE);
				}
			}
			if(tags.album != null) {
				albumField.setText(tags.album);
				if(tags.album.indexOf('(') == -1 && tags.album.indexOf('[') == -1) {
					view.setVisibility(View.GONE);
				}
			}
		}

		setCancelable(true);
		setOnCancelListener(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A null result tells the caller that the edit was cancelled.
		tags = null;
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		switch(id) {
		case R.id.ButtonSaveMP3:
			
			// Saving overwrites the SongInfo in place, and that object may be the MediaItem's own
			// tags.
			if(tags != null) {
				tags.title = titleField.getText().toString();
				tags.artist = artistField.getText().toString();
				tags.album = albumField.getText().toString();
			}

			dismiss();		
			break;
		case R.id.ButtonCropTitle:
			toggleCropField(0, titleField);
			break;
		case R.id.ButtonCropArtist:
			toggleCropField(1, artistField);
			break;
		case R.id.ButtonCropAlbum:
			toggleCropField(2, albumField);
			break;		
		case R.id.ButtonSwap:
			String title = titleField.getText().toString();
			String artist = artistField.getText().toString();
			String album = albumField.getText().toString();
			
			titleField.setText(artist);
			artistField.setText(title);
			// The album takes the old title only when it matched the old artist: title A, artist
			// B, album B becomes title B, artist A, album A.
			if(artist.equals(album)) {
				albumField.setText(title); 
			}			
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are built in the constructor, so nothing more is needed here.
		super.onCreate(savedInstanceState);
	}


}
