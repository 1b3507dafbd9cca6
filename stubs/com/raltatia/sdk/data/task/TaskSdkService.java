// Stand-in for the network-measurement SDK's started service of devices without JobScheduler
// (before API 21, below this app's minimum): only the intent that carries an action bundle to it.
package com.raltatia.sdk.data.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class TaskSdkService {
    public static Intent createIntent(Context context, Bundle bundle) {
        return new Intent(context, TaskSdkService.class).putExtras(bundle);
    }
}
