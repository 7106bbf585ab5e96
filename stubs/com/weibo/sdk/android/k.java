// Stands in for the Weibo SDK's sign-in dialog error (com.weibo.sdk.android.k, as the code spells it); a plain stand-in
// (the stand-in sign-in has no dialog, so it never raises one).
package com.weibo.sdk.android;

public class k extends Exception {
}
