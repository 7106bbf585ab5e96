// Stands in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi); a plain stand-in. WeChat counts as installed when
// the device's PackageManager knows the package "com.tencent.mm"; its version code is the supported API level. A request
// sent while it is installed is taken as shared (nothing leaves the machine), and the answer comes back as WeChat's does:
// the app's <package>.wxapi.WXEntryActivity is started with the result, which handleIntent hands to the event handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.openapi.errCode";
    static final int MAX_TEXT_LENGTH = 10240;

    /**
     * appId is ignored in this stub; the WeChat SDK registers requests under it.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        private PackageInfo wechat() {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public boolean registerApp(String appId) {
            return wechat() != null;
        }

        public int getWXAppSupportAPI() {
            PackageInfo info = wechat();
            return info == null ? 0 : (int) info.getLongVersionCode();
        }

        public boolean sendReq(SendMessageToWX.Req req) {
            if (wechat() == null || req.message == null || req.message.mediaObject == null) {
                return false;
            }
            WXMediaMessage.IMediaObject object = req.message.mediaObject;
            if (object instanceof WXTextObject) {
                String text = ((WXTextObject) object).text;
                if (text == null || text.length() == 0 || text.length() > MAX_TEXT_LENGTH) {
                    return false;
                }
            } else if (object instanceof WXImageObject) {
                byte[] data = ((WXImageObject) object).imageData;
                if (data == null || data.length == 0) {
                    return false;
                }
            }
            // Always answers 0 at once; real WeChat replies after the user acts, maybe cancelling.
            Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtra(EXTRA_ERR_CODE, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
