/*
 * Relays every broadcast it receives to setNetworkdetail on whichever of MainActivity,
 * ExitActivity or ShareActivity it was constructed with.
 */
package bravetor.photolab.cheesing.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import bravetor.photolab.cheesing.ExitActivity;
import bravetor.photolab.cheesing.MainActivity;
import bravetor.photolab.cheesing.ShareActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    /**
     * Only this constructor-supplied context picks the target; onReceive ignores its own context
     * argument.
     */
    Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    /**
     * With this constructor the context stays null, every instanceof check fails, and onReceive
     * does nothing.
     */
    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context instanceof MainActivity) {
            ((MainActivity) this.context).setNetworkdetail();
        }else if (this.context instanceof ExitActivity) {
            ((ExitActivity) this.context).setNetworkdetail();
        } else if (this.context instanceof ShareActivity) {
            ((ShareActivity) this.context).setNetworkdetail();
        }
    }
}
