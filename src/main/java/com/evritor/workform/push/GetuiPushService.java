package com.evritor.workform.push;

import com.igexin.sdk.PushService;

/**
 * The push connection's service, handed to PushManager.initialize.
 */
public class GetuiPushService extends PushService {
}
