/*
 * GCM message listener that adds nothing to GcmListenerService, so only inherited behaviour runs.
 */
package com.privorix.bengalinewslive;

import com.google.android.gms.gcm.GcmListenerService;

public class NotificationsListenerService extends GcmListenerService {

}
