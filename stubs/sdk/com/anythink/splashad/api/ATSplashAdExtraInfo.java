// Stand-in for the TopOn (AnyThink) ad SDK: extra facts of a closed splash ad (none here).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {}
