/*
 * Stand-alone static helpers over Android services: CPU ABI checks, package and intent lookups,
 * locale-tag parsing, view teardown, dialog and list sizing, network state, and an install
 * identifier kept in the default preferences. Apart from that stored identifier, the methods keep
 * no state and do not depend on each other, except that the ABI and component checks share private
 * helpers.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SystemUtils {
    /**
     * Bit 1 asks for ARM version 7 or later, and bit 2 asks for x86. Below API 21 only the primary
     * CPU_ABI is tested. From 21 on, each entry of SUPPORTED_ABIS is tested, and the first match
     * returns true. With flags 3 and "arm64-v8a", version 8 is at least 7, so the result is true.
     */
    public static Boolean getSupportedAbiFlags(byte flags) {
        if (Build.VERSION.SDK_INT < 21) {
            String abi = Build.CPU_ABI.toLowerCase(Locale.ENGLISH).toLowerCase(Locale.ENGLISH).replace("nto-", "");
            boolean armMatch = (flags & 1) > 0 && isArmVersionMatch(abi, true);
            boolean x86Match = (flags & 2) > 0 && abi.startsWith("x86");
            return armMatch || x86Match;
        }
        String[] abis = Build.SUPPORTED_ABIS;
        for (String abi : abis) {
            boolean armMatch = (flags & 1) > 0 && isArmVersionMatch(abi.toLowerCase(Locale.ENGLISH).replace("nto-", ""), true);
            boolean x86Match = (flags & 2) > 0 && abi.startsWith("x86");
            if (armMatch || x86Match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the digits after the first 'v' that follows the first '-', or right after the '-' if
     * there is no 'v'. "armeabi-v7a" yields 7, while "armeabi" has neither '-' nor 'v', so
     * versionStart is 0 and the result is false. Version 61 counts as 6. With useX, any version
     * from 7 up matches; without it, only 7 matches. Any parse exception gives false.
     */
    private static Boolean isArmVersionMatch(String abi, boolean useX) {
        if (abi.startsWith("arm")) {
            try {
                int start = abi.indexOf('-') + 1;
                int xIndex = abi.indexOf('v', start) + 1;
                int versionStart = xIndex > 0 ? xIndex : start;
                if (versionStart > 0) {
                    int versionEnd = versionStart;
                    while (Character.isDigit(abi.charAt(versionEnd))) {
                        versionEnd++;
                    }
                    if (versionEnd > versionStart) {
                        int version = Integer.parseInt(abi.substring(versionStart, versionEnd));
                        if (version == 61) {
                            version = 6;
                        }
                        if (useX ? version >= 7 : version == 7) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // Ignore exceptions, return false
            }
        }
        return false;
    }

    /**
     * A null dir means the app's cache directory. Files are deleted recursively, but the
     * directories themselves stay. Any exception, such as listFiles returning null, silently ends
     * the walk at that point.
     */
    public static void clearDirectory(Context context, File dir) {
        try {
            if (dir == null) {
                dir = context.getCacheDir();
            }
            if (dir == null) {
                return;
            }
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    clearDirectory(context, file);
                } else {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // Ignore exceptions
        }
    }

    /**
     * Returns an empty string when the package is not installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not found
        }
        return (String) (appInfo != null ? pm.getApplicationLabel(appInfo) : "");
    }

    /**
     * Follows getParent() up to the top activity in the chain.
     */
    public static Activity getRootActivity(Activity activity) {
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }

    /**
     * Tags of 2 or 3 characters become a language with the default locale's country; other tags of
     * 3 characters or fewer return the default. Longer tags split at the first '-', so "pt-br"
     * gives language "pt" and country "BR". Tags containing "-Han" use the part after the dash as
     * a script on API 21+, and below that map to CN when they end in "s" and to TW otherwise.
     */
    public static Locale parseLocale(String tag, Locale defaultLocale) {
        if (tag.length() <= 3) {
            return (tag.length() == 2 || tag.length() == 3) ? new Locale(tag, defaultLocale.getCountry()) : defaultLocale;
        }
        int dashIndex = tag.indexOf('-');
        String country = tag.substring(dashIndex + 1).toUpperCase(Locale.ENGLISH);
        String language = tag.substring(0, dashIndex).toLowerCase(Locale.ENGLISH);
        if (tag.contains("-Han")) {
            return Build.VERSION.SDK_INT >= 21
                ? new Locale.Builder().setLanguage(language).setScript(country).build()
                : new Locale(language, tag.endsWith("s") ? "CN" : "TW");
        }
        return new Locale(language, country);
    }

    /**
     * Returns null when the package is not installed.
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 128);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Gives a comma-separated list with a trailing comma, such as "arm64-v8a,armeabi-v7a,"; below
     * API 21 only the primary ABI is returned.
     */
    public static String getAbiList() {
        if (Build.VERSION.SDK_INT >= 21) {
            StringBuilder abiList = new StringBuilder();
            for (String abi : Build.SUPPORTED_ABIS) {
                abiList.append(abi).append(',');
            }
            return abiList.toString();
        }
        return Build.CPU_ABI;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when at least one activity answers the intent.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 65536);
        return resolveInfo.size() > 0;
    }

    /**
     * Builds an explicit intent for the named class and checks that it resolves.
     */
    public static boolean isComponentAvailable(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        return isIntentResolvable(context, intent);
    }

    /**
     * Walks the tree depth-first, clearing backgrounds and image drawables. AdapterView is
     * excluded from removeAllViews because it does not support that call. Other failures from
     * removing children are ignored.
     */
    public static void releaseViewTree(View view) {
        if (view == null) {
            return;
        }
        ReflectionUtils.setViewBackground(view, null);
        if (view instanceof android.view.ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                releaseViewTree(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                try {
                    group.removeAllViews();
                } catch (Exception e) {
                    // Ignore exceptions
                }
            }
        }
        if (view instanceof android.widget.ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    /**
     * Copies the current window attributes and sets width and height to -1, the match-parent size.
     * The attributes are applied after show(), once the window is up.
     */
    @Deprecated
    @SuppressLint({"InlinedApi"})
    public static void expandDialog(Dialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = -1;
        params.height = -1;
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Opens the system uninstall prompt for the package. A failure to start the activity is
     * ignored.
     */
    public static void requestUninstall(Context context, String packageName) {
        try {
            Uri packageUri = Uri.fromParts("package", packageName, null);
            context.startActivity(new Intent("android.intent.action.DELETE", packageUri));
        } catch (Exception e) {
            // Ignore exceptions
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * The identifier is generated on the first call and saved under "l_uuid" with a synchronous
     * commit, so later calls return the same value until the app data is cleared.
     */
    public static String getUuid(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = prefs.getString("l_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("l_uuid", uuid).commit();
        }
        return uuid;
    }

    public static void showSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            // Ignore exceptions
        }
    }

    /**
     * Returns the given context unchanged.
     */
    public static Context getDialogContext(Context context) {
        return context;
    }

    /**
     * Sets the list height to the sum of every row's unconstrained measured height plus one
     * divider between each pair of rows. Three rows of 40 px with 2 px dividers give 124, so all
     * rows show without scrolling inside the list.
     */
    public static void adjustListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
