/*
 * Shows a per-item action menu for download list entries and hands the chosen command code to an
 * ItemActionListener. The long-click, play and menu callbacks either dispatch a play command
 * directly or open the menu. showMenu filters the menuItems table by the item's source type,
 * progress, extension, flags and config settings, builds a chooser through DialogHelper, and maps
 * the clicked row back to its command through a parallel id list. Only one menu can be open at
 * once, since menuDialog is cleared when it is dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import zendenia.mitetra.home.R;

import java.util.ArrayList;

import model.MediaItem;

import config.AppConfig;
import app.consent3.BaseMenu;
import app.consent3.ItemActionListener;
import app.loader.VideoLoader;
import app.utils.DisplayUtils;

public class DownloadListMenu extends BaseMenu {

    // {command, label, source type mask, progress rule, audio rule, flv rule, ...}
    public final int[][] menuItems = {
            {1011, R.string.dnlist_pause, 4, 0, 0, 0, 0, 0},
            {1010, R.string.dnlist_resume, 2, 0, 0, 0, 0, 0},
            {1014, R.string.dnlist_retry_postjob, 8, 0, 0, 0, 0, 0},
            {1001, R.string.dnlist_play_video, 7, 0, -1, 0, 0, 1},
            {1002, R.string.dnlist_play_music, 7, 0, 0, -1, 0, 1},
            {1008, R.string.parser_add_playlist, 1, 0, 0, 0, 0, 0},
            {1030, R.string.dnlist_go_website, 15, -1, 0, 0, 0, 1},
            {2001, R.string.down_extract_audio, 1, 0, 0, 0, 0, 0},
            {2002, R.string.dnlist_edit_info, 1, 0, 1, 0, 0, 0},
            {1025, R.string.dnlist_move_to, 1, 0, 0, 0, 0, 0},
            {1024, R.string.dnlist_move_ext, 1, 0, 0, 0, 0, 0},
            {1023, R.string.w_rename, 1, 0, 0, 0, 0, 0},
            {1020, R.string.dnlist_delete, 11, 0, 0, 0, 0, 0},
            {1021, R.string.dnlist_remove_from_list, 11, 0, 0, 0, 0, 0},
            {1022, R.string.dnlist_delete_caption, 1, 0, 0, 0, 0, 0},
    };
    private Dialog menuDialog;
    private final DialogHelper dialogHelper;
    private ItemActionListener listener;

    public DownloadListMenu(Context context, ItemActionListener listener) {
        super(context);
        dialogHelper = new DialogHelper(context);
        this.listener = listener;
    }

    @Override
    public void onItemLongClick(View view, MediaItem item, int position) {
        showMenu(item);
    }

    @Override
    public void onItemPlayClick(View view, MediaItem item) {
        // Items with source type 4 open the menu instead of playing; others play directly, using
        // 1002 for audio extensions and 1001 otherwise.
        if (item.sourceType != 4) {
            int command = MediaItem.isAudioExtension(item.getExtension()) ?
                    1002 : 1001;
            dispatchAction(command, item);
        } else {
            showMenu(item);
        }
    }

    @Override
    public void onItemMenuClick(View view, MediaItem item) {
        showMenu(item);
    }

    protected void dispatchAction(int command, MediaItem item) {
        listener.onItemAction(command, item);
    }

    protected void showMenu(final MediaItem item) {
        // A second tap while a menu is open is ignored until the dismiss listener resets
        // menuDialog.
        if (menuDialog != null) {
            return;
        }

        ArrayList<String> menuCommands = new ArrayList<>();
        final ArrayList<Integer> menuIds = new ArrayList<>();

        int stt;
        boolean audioFile, youtube, completed;
        for (int[] row : menuItems) {
            // Column 2 is a bit mask tested against sourceType: type 2 passes mask 7 (2 & 7 = 2)
            // but fails mask 1 (2 & 1 = 0).
            if ((item.sourceType & row[2]) <= 0)
                continue;

            stt = row[3];
            // Each rule column works the same way: 0 ignores the test, -1 requires the condition
            // false, and any other value requires it true. For progress, -1 demands a non-zero
            // progress and 1 demands zero; for audio, the play-video row (-1) needs a non-audio
            // file and edit-info (1) needs an audio one.
            completed = stt == 0 || (stt == -1) ^ (item.progress == 0);
            if (!completed)
                continue;

            stt = row[4];
            audioFile = stt == 0 || (stt == -1) ^ MediaItem.isAudioExtension(item.getExtension());
            if (!audioFile)
                continue;

            stt = row[5];
            youtube = stt == 0 || (stt == -1) ^ item.fileName.endsWith("flv");
            if (!youtube)
                continue;

            int[] videoFormat = VideoLoader.findFormatRow(item.priority);
            if (row[0] == 1022 && !item.checked)
                continue;
            if (row[0] == 2002 && item.fileName.endsWith("mp3") && !AppConfig.excvEnabled)
                continue;
            // Column 2 equal to 7 matches only the two play rows, which are dropped when the
            // item's format row has a non-zero fifth column and its source type is not 1.
            if (row[2] == 7 && videoFormat != null && videoFormat[4] != 0 && item.sourceType != 1)
                continue;
            // Moving to external storage is offered only once a storage volume has been detected
            // and the file already lies under the external storage directory.
            if (row[0] == 1024 && (!AppConfig.storageVolumeDetected || !item.folder.startsWith(AppConfig.externalStorageDir)))
                continue;
            if (row[0] == 2001 && "mp3".equals(item.getExtension()))
                continue;
            // menuIds and menuCommands are appended together, so a list position indexes both
            // lists alike.
            menuIds.add(row[0]);

            String item_title = context.getString(row[1]);
            if (row[0] == 2001)
                item_title = item_title + "(MP3)";
            menuCommands.add(item_title);
        }

        // Local or source-less items get a null description, which leaves the dialog's description
        // label invisible.
        String description = item.source == null || "local".equals(item.source) ? null : VideoLoader.getDisplayName(item);
        menuDialog = dialogHelper.createListChooserDialog(menuCommands, item.fileName, description, R.layout.dlg_list_chooser, R.layout.dlg_list_chooser_item);

        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                menuDialog = null;
            }
        });

        ((ListView) menuDialog.findViewById(R.id.list_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int command = menuIds.get(position);
                dispatchAction(command, item);
                // The action is dispatched before dismissing, and the dismiss listener then clears
                // menuDialog for the next menu.
                menuDialog.dismiss();
            }
        });

        // The chooser layout has a second button that this menu does not use.
        menuDialog.findViewById(R.id.list_btn_2).setVisibility(View.GONE);
        final ImageView view = (ImageView) menuDialog.findViewById(R.id.list_image);
        dialogHelper.loadThumbnail(item, view, R.drawable.ic_menu_play);
        DisplayUtils.fitDialogToWindow(menuDialog);
    }
}
