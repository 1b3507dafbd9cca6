/*
 * Fetches the package's declared permissions once per read(), then checks each name from
 * PermissionCodeMap against that list and the current grant state. It builds one PermissionStatus
 * per name and wraps the list in a CredentialEntity stamped with the current time.
 */
package permission.state;

import android.content.Context;

import app.time.DateFormats;

import compat.PackageCompat;

import credential.CredentialEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import permission.model.PermissionStatus;

import policy.NullRequest;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.ArraysKt;

/**
 * Snapshots the state of every tracked permission as a {@link CredentialEntity}.
 * <p>
 * Each permission is reported as granted (1), denied (0) or not declared in the
 * manifest (2). Nothing is cached, so every {@link #read()} reflects the current grants.
 */
public final class PermissionStateReader {
   public final Context context;
   /**
    * The code map is built on the first getValue and then reused by every later read.
    */
   public final Lazy permissionCodes;

   public PermissionStateReader(Context context) {
      this.context = context;
      this.permissionCodes = LazyKt.lazy(PermissionCodeMap.INSTANCE);
   }

   public final CredentialEntity read() {
      NullRequest request = NullRequest.INSTANCE;
      Object result;
      try {
         kotlin.Result.Companion companion = kotlin.Result.Companion;
         // 4096 requests the manifest's declared permissions
         String[] requestedPermissions = PackageCompat.getPackageInfo(this.context.getPackageManager(), this.context.getPackageName(), 4096).requestedPermissions;
         // A package that declares no permissions yields null, which is replaced by an empty
         // array.
         result = (requestedPermissions == null ? new String[0] : requestedPermissions);
      } catch (Throwable e) {
         kotlin.Result.Companion companion = kotlin.Result.Companion;
         result = kotlin.ResultKt.createFailure(e);
      }

      // If the package lookup throws, the array is empty, so every tracked permission is reported
      // as not declared.
      String[] requested = (String[]) ((result instanceof kotlin.Result.Failure) ? null : result);
      if (requested == null) {
         requested = new String[0];
      }

      // The list is sized to the number of tracked permissions, which is one entry per name.
      ArrayList list = new ArrayList<>(((HashMap) this.permissionCodes.getValue()).size());
      for (String permission : (Set<String>) ((HashMap) this.permissionCodes.getValue()).keySet()) {
         PermissionStatus status;
         // For example, ACCESS_FINE_LOCATION declared and granted gives PermissionStatus(2, 1,
         // name), declared but not granted gives (2, 0, name), and undeclared gives (2, 2, name).
         if (ArraysKt.contains(requested, permission)) {
            if (PackageCompat.hasPermission(this.context, permission)) {
               Integer code = (Integer) ((HashMap) this.permissionCodes.getValue()).get(permission);
               if (code != null) {
                  status = new PermissionStatus(code, 1, permission);
               } else {
                  status = null;
               }

               if (status == null) {
                  continue;
               }
            } else {
               Integer code = (Integer) ((HashMap) this.permissionCodes.getValue()).get(permission);
               if (code != null) {
                  status = new PermissionStatus(code, 0, permission);
               } else {
                  status = null;
               }

               if (status == null) {
                  continue;
               }
            }
         } else {
            Integer code = (Integer) ((HashMap) this.permissionCodes.getValue()).get(permission);
            if (code != null) {
               status = new PermissionStatus(code, 2, permission);
            } else {
               status = null;
            }

            if (status == null) {
               continue;
            }
         }

         list.add(status);
      }

      long now = System.currentTimeMillis();
      // One timestamp fills both long fields and the formatted date, and the id is 0 with a fixed
      // origin tag.
      return new CredentialEntity(0L, "yt_ph_origin", now, now, DateFormats.formatDate(now), false, request, list);
   }
}
