package ma.fassetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ma.fassetv.UtilClasses.ConnectionDetector;

/**
 * Receives CONNECTIVITY_ACTION and tells its listeners whether the active network is connected.
 * Android delivers the sticky broadcast when the receiver is registered, so the listeners hear it at start too.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    protected List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = new ConnectionDetector(context).isConnectingToInternet();
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
