/*
 * Shows a consent dialog whose buttons and list depend on a jurisdiction code, stores the choice
 * in default shared preferences and reports it through ConsentCallback. Views are inflated and
 * configured first. A Runnable on the UI thread then builds the AlertDialog and wires accept and
 * reject, because those handlers need the created dialog in order to dismiss it. Accept and reject
 * each write the jurisdiction, a status code and an IAB US Privacy string before calling back.
 */
package consent2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import android.app.AlertDialog;

import zendenia.mitetra.home.R.id;
import zendenia.mitetra.home.R.layout;
import zendenia.mitetra.home.R.string;
import zendenia.mitetra.home.R.style;

public class ConsentDialog {
    /**
     * Receives true after accept or cancel, and false after reject.
     */
    public interface ConsentCallback {
        void onResult(boolean z);
    }

    /**
     * dismissible also decides whether the dialog can be cancelled. listItems and listItemUrl are
     * used only for code 2 and are read by the same position, so listItemUrl needs at least as
     * many entries as listItems.
     */
    public static void showConsentDialog(Activity act, ConsentCallback cb, int jurisdiction, String[] listItems, String[] listItemUrl, boolean dismissible) {
        View v = LayoutInflater.from(act).inflate(layout.consent_dialog, null);
        Button acceptAll = v.findViewById(id.accept);
        Button rejectAll = v.findViewById(id.reject);
        Button optOut = v.findViewById(id.opt_out);
        optOut.setOnClickListener(view -> openOptOutForm(act, view));
        Button privacyPolicy = v.findViewById(id.policy);
        privacyPolicy.setOnClickListener(view -> openPolicyPage(act, view));
        // Code 1 hides reject only when the dialog can't be dismissed. Code 2 shows the clickable
        // list and reject and hides the policy button. Code 3 shows opt-out and swaps the texts of
        // reject and policy. Any other code keeps the layout's defaults.
        switch (jurisdiction) {
            case 1:
                if (!dismissible) {
                    rejectAll.setVisibility(View.GONE);
                    break;
                }
                break;
            case 2:
                v.findViewById(id.list_panel).setVisibility(View.VISIBLE);
                ListView list = v.findViewById(id.list);
                list.setAdapter(new ArrayAdapter(act, layout.consent_list_item, listItems));
                list.setOnItemClickListener((parent, view, position, id) -> openListItemUrl(listItemUrl, act, parent, view, position, id));
                rejectAll.setVisibility(View.VISIBLE);
                privacyPolicy.setVisibility(View.GONE);
                break;
            case 3:
                optOut.setVisibility(View.VISIBLE);
                rejectAll.setText(string.reject_us_privacy);
                privacyPolicy.setText(string.policy_us_privacy);
                break;
        }
        // The accept and reject listeners are set inside this Runnable because they need the
        // dialog instance, which exists only once it has been created here.
        act.runOnUiThread(new Runnable() {
            // Dismisses first, then stores status 2 with the jurisdiction. In the IAB US Privacy
            // format the third character is the sale opt-out flag, so code 3 stores 1YNN (not
            // opted out) and other codes store 1---, meaning not applicable. apply() writes to
            // disk asynchronously, so the callback can run before the values are persisted.
            private static void saveAccept(AlertDialog ad, Activity act, int jurisdiction, ConsentCallback cb, View v) {
                String str;
                ad.dismiss();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("l_csnt_juris", jurisdiction).putInt("l_csnt_st", 2);
                if (jurisdiction == 3) {
                    str = "1YNN";
                } else {
                    str = "1---";
                }
                editor.putString("IABUSPrivacy_String", str);
                editor.apply();
                cb.onResult(true);
            }

            // Mirrors saveAccept but stores status 1, stores 1YYN for code 3 (opted out of sale),
            // and reports false.
            private static void saveReject(AlertDialog ad, Activity act, int jurisdiction, ConsentCallback cb, View v) {
                String str;
                ad.dismiss();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("l_csnt_juris", jurisdiction).putInt("l_csnt_st", 1);
                if (jurisdiction == 3) {
                    str = "1YYN";
                } else {
                    str = "1---";
                }
                editor.putString("IABUSPrivacy_String", str);
                editor.apply();
                cb.onResult(false);
            }

            @Override // java.lang.Runnable
            public void run() {
                // When the dialog is cancelled by back press or an outside touch, the cancel
                // listener reports true and writes no preferences.
                final AlertDialog ad = new AlertDialog.Builder(act, style.consent_dialog_theme).setTitle(string.consent_title).setView(v).setCancelable(dismissible).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override // android.content.DialogInterface.OnCancelListener
                    public void onCancel(DialogInterface dialog) {
                        cb.onResult(true);
                    }
                }).create();
                acceptAll.setOnClickListener(view -> saveAccept(ad, act, jurisdiction, cb, view));
                rejectAll.setOnClickListener(view -> saveReject(ad, act, jurisdiction, cb, view));
                // Any exception from show, for example when the activity's window is no longer
                // valid, is swallowed, and in that case the callback is never called.
                try {
                    ad.show();
                } catch (Exception ignored) {

                }
            }
        });
    }

    private static void openOptOutForm(Activity act, View v) {
        // Hands the fixed opt-out address to whatever app handles ACTION_VIEW. startActivity
        // throws ActivityNotFoundException if no app can handle it.
        act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://optout.example/opt-out-form/")));
    }

    private static void openPolicyPage(Activity act, View v) {
        // Same mechanism as openOptOutForm, using the fixed policy address.
        act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.app.example/policy/")));
    }

    /**
     * The clicked position indexes listItemUrl directly, so list item n opens listItemUrl[n]. An
     * array shorter than the list throws ArrayIndexOutOfBoundsException.
     */
    private static void openListItemUrl(String[] listItemUrl, Activity act, AdapterView<?> parent, View view, int position, long id) {
        String url = listItemUrl[position];
        act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
