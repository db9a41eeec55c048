// Stand-in for the TopOn (AnyThink) ad SDK: the views a native ad binds its clicks to.
package com.anythink.nativead.api;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {}
