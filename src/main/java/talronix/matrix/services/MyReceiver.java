/*
 * Starts the reminder service for every broadcast it receives, without checking the intent's
 * action or extras.
 */
package talronix.matrix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent background = new Intent(context, MyServiceReminder.class);
        context.startService(background);
    }
}
