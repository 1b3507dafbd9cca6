/*
 * Dialog for entering a playlist name and choosing audio or video, filled in from an existing
 * playlist when one is given. The caller reads getEnteredName and getSelectedType from the
 * listener passed to setOnDismissListener, which runs only on submit.
 */
package app.consent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import zendenia.mitetra.home.R;

import model.FolderList;

public class PlaylistEditDialog extends Dialog {
    private DialogInterface.OnDismissListener dl;
    private EditText et_title;
    private FolderList playlist;
    private RadioGroup rb_type;

    public PlaylistEditDialog(Context context, FolderList playlist2) {
        super(context);
        this.playlist = playlist2;
    }

    /**
     * Returns 1 for the video button and 0 for audio or no choice; like getEnteredName it needs
     * onCreate to have run, since the views are null before that.
     */
    public int getSelectedType() {
        return this.rb_type.getCheckedRadioButtonId() == R.id.playlist_editor_type_video ? 1 : 0;
    }

    public String getEnteredName() {
        return this.et_title.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_dialog);
        setTitle(R.string.playlist_enter_name);
        this.et_title = (EditText) findViewById(R.id.playlist_editor_title);
        this.rb_type = (RadioGroup) findViewById(R.id.playlist_editor_type);
        FolderList folderList = this.playlist;
        if (folderList != null) {
            this.et_title.setText(folderList.title);
            // Index 0 checks audio; any other index checks video.
            if (this.playlist.index == 0) {
                this.rb_type.check(R.id.playlist_editor_type_audio);
            } else {
                this.rb_type.check(R.id.playlist_editor_type_video);
            }
        }
        findViewById(R.id.playlist_w_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the title and type from
                // the live views.
                if (PlaylistEditDialog.this.dl != null) {
                    PlaylistEditDialog.this.dl.onDismiss(PlaylistEditDialog.this);
                }
                PlaylistEditDialog.this.dismiss();
            }
        });
        findViewById(R.id.playlist_w_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistEditDialog.this.dismiss();
            }
        });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dl = listener;
    }
}
